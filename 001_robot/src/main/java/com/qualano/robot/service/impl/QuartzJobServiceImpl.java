/*
 * Spring service over QuartzJobDao that reads a job by id, writes an updated job back and lists
 * the jobs for a robot serial, passing each call straight to the DAO.
 */
package com.qualano.robot.service.impl;

import com.qualano.robot.dao.QuartzJobDao;
import com.qualano.robot.entity.QuartzJob;
import com.qualano.robot.service.QuartzJobService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QuartzJobServiceImpl implements QuartzJobService {

    @Autowired
    private QuartzJobDao quartzJobDao;

    @Override
    public QuartzJob findById(Integer id) {
        return quartzJobDao.findById(id);
    }

    @Override
    public void update(QuartzJob model) {
        quartzJobDao.update(model);
    }

    @Override
    public List<QuartzJob> findByRobotALLJob(String robotSn) {
        // Forwards to findByRobotSnAllJob and returns the result unfiltered.
        return quartzJobDao.findByRobotSnAllJob(robotSn);
    }
}
