/*
 * Thin service over TransportTaskDao that loads a transport task by id, lists the tasks matching
 * an example object, and writes a task back; each call forwards its argument unchanged.
 */
package com.qualano.robot.service.impl;

import com.qualano.robot.dao.TransportTaskDao;
import com.qualano.robot.entity.TransportTask;
import com.qualano.robot.service.TransportTaskService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TransportTaskServiceImpl implements TransportTaskService {

    @Autowired
    private TransportTaskDao transportTaskDao;

    @Override
    public TransportTask findById(Integer id) {
        return transportTaskDao.findById(id);
    }

    @Override
    public void update(TransportTask transportTask) {
        transportTaskDao.update(transportTask);
    }

    @Override
    public List<TransportTask> findByModel(TransportTask transportTask) {
        return transportTaskDao.findByModel(transportTask);
    }
}
