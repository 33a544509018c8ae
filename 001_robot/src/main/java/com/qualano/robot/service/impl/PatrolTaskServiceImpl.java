/*
 * Spring service that fetches a patrol task by id and returns whatever PatrolTaskDao.findById
 * returns, with no checks of its own.
 */
package com.qualano.robot.service.impl;

import com.qualano.robot.dao.PatrolTaskDao;
import com.qualano.robot.entity.PatrolTask;
import com.qualano.robot.service.PatrolTaskService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PatrolTaskServiceImpl implements PatrolTaskService {

    @Autowired
    private PatrolTaskDao patrolTaskDao;

    @Override
    public PatrolTask findById(Integer taskId) {
        return this.patrolTaskDao.findById(taskId);
    }
}
