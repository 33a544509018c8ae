/*
 * Advances a track robot past this step: it logs the robot serial, sets the event's result code to
 * CheckRecordDetail.CHECK_STATUS_NORMAL and hands the event straight to goNextStep. No charge
 * command is sent from here.
 */
package com.qualano.robot.robotAction;

import com.qualano.robot.entity.CheckRecordDetail;
import com.qualano.robot.model.PatrolledEvent;
import com.qualano.robot.service.IRobotAction;
import com.qualano.robot.service.RobotManagementService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 轨道机器人执行下一步
 */
@Component
public class TrackCancelCharge  implements IRobotAction {
    private static final Logger log= LoggerFactory.getLogger(TrackCancelCharge.class);

    @Autowired
    private RobotManagementService robotManagementService;

    @Override
    public void doAction(PatrolledEvent patrolledEvent) {
        log.info(" {} 轨道的执行下任务, 取消充电任务",patrolledEvent.getRobotManagement().getRobotSn());
        // The code is set before the call because goNextStep receives this same event object.
        patrolledEvent.setResultCode(CheckRecordDetail.CHECK_STATUS_NORMAL);
        robotManagementService.goNextStep(patrolledEvent);
    }
}
