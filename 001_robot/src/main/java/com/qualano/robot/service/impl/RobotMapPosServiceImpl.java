/*
 * Read-only service over RobotMapPosDao: each method passes its argument straight to the DAO and
 * returns what it gets back. It returns the map points of a task, one point by id, or the points
 * matching an example RobotMapPos used as a query model.
 */
package com.qualano.robot.service.impl;

import com.qualano.robot.dao.RobotMapPosDao;
import com.qualano.robot.entity.RobotMapPos;
import com.qualano.robot.service.RobotMapPosService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RobotMapPosServiceImpl implements RobotMapPosService {

    @Autowired
    private RobotMapPosDao robotMapPosDao;

    @Override
    public List<RobotMapPos> getTaskMapPos(Integer taskId) {
        return robotMapPosDao.getTaskMapPos(taskId);
    }

    @Override
    public RobotMapPos findById(Integer id) {
        return robotMapPosDao.findById(id);
    }
    @Override
    public List<RobotMapPos> findByModel(RobotMapPos param) {
        return robotMapPosDao.findByModel(param);
    }


}
