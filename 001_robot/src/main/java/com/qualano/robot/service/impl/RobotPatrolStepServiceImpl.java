/*
 * Records and looks up patrol steps through RobotPatrolStepDao. addRecord builds a new step from a
 * check record, copying its task id and record id next to the given item, action, content, robot
 * and remark. It always starts the step at STATUS_NEVER before the DAO stores it, and hands back
 * the step the DAO returns. The other methods forward lookups and updates unchanged.
 */
package com.qualano.robot.service.impl;

import com.qualano.robot.dao.RobotPatrolStepDao;
import com.qualano.robot.entity.CheckRecord;
import com.qualano.robot.entity.RobotPatrolStep;
import com.qualano.robot.service.RobotPatrolStepService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RobotPatrolStepServiceImpl implements RobotPatrolStepService {

    @Autowired
    private RobotPatrolStepDao robotPatrolStepDao;


    @Override
    public RobotPatrolStep findById(String uuid) {
        return robotPatrolStepDao.findById(uuid);
    }

    @Override
    public RobotPatrolStep addRecord(CheckRecord checkRecord, Integer checkItemId, String action, String content, String robotSn, String remark) {
        // checkRecord must not be null, as its task id and id are read first; fields not set here
        // keep the entity's defaults.
        RobotPatrolStep robotPatrolStep = new RobotPatrolStep();
        robotPatrolStep.setTaskId(checkRecord.getTaskId());
        robotPatrolStep.setCheckRecordId(checkRecord.getId());
        robotPatrolStep.setCheckItemId(checkItemId);
        robotPatrolStep.setAction(action);
        robotPatrolStep.setContent(content);
        robotPatrolStep.setRobotSn(robotSn);
        robotPatrolStep.setRemark(remark);
        robotPatrolStep.setStatus(RobotPatrolStep.STATUS_NEVER);
        return robotPatrolStepDao.addPatrol(robotPatrolStep);
    }

    @Override
    public RobotPatrolStep update(RobotPatrolStep robotPatrolStep) {
        return robotPatrolStepDao.update(robotPatrolStep);
    }

    @Override
    public RobotPatrolStep findByNextStepByUUid(String uuid) {
        return robotPatrolStepDao.findByLastUUid(uuid);
    }

    @Override
    public RobotPatrolStep findByCheckRecordIdAndStatus(Integer checkRecordId, Integer status) {
        return robotPatrolStepDao.findByCheckRecordAndStatus(checkRecordId,status);
    }

}
