/*
 * Sends a robot to a position of type "3" on its map. It reloads the robot by serial to get its
 * map code, takes the first matching position, and publishes a command with action -1 to
 * "robot-do-task-action-trans". When the map has no such position, nothing is sent and the step
 * advances through goNextStep instead.
 */
package com.qualano.robot.robotAction;

import com.alibaba.fastjson.JSON;
import com.qualano.robot.entity.CheckRecord;
import com.qualano.robot.entity.RobotManagement;
import com.qualano.robot.entity.RobotMapPos;
import com.qualano.robot.model.PatrolledEvent;
import com.qualano.robot.service.CheckRecordService;
import com.qualano.robot.service.IRobotAction;
import com.qualano.robot.service.KafkaProducerService;
import com.qualano.robot.service.RobotManagementService;
import com.qualano.robot.service.RobotMapPosService;
import com.qualano.robot.topicDto.TopicRobotTaskDoActionDto;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TransPortGoStandBy implements IRobotAction {

    private final static Logger log = LoggerFactory.getLogger(TransPortGoStandBy.class);

    @Autowired
    private CheckRecordService checkRecordService;

    @Autowired
    private KafkaProducerService kafkaProducerService;

    @Autowired
    private RobotMapPosService robotMapPosService;

    @Autowired
    private RobotManagementService robotManagementService;

    @Override
    public void doAction(PatrolledEvent patrolledEvent) {

        TopicRobotTaskDoActionDto doActionDto = new TopicRobotTaskDoActionDto();

        // The robot is re-read through the service by the event's serial, and the map code of that
        // fresh copy, not the event's copy, selects the positions.
        RobotManagement management = robotManagementService.findByRobotSn(patrolledEvent.getRobotManagement().getRobotSn());
        CheckRecord checkRecord = checkRecordService.findById(patrolledEvent.getCheckRecordId());


        // A missing check record ends the method with no command and no goNextStep.
        if(checkRecord != null) {
            RobotMapPos queryModel = new RobotMapPos();
            queryModel.setMapCode(management.getMapCode());
            queryModel.setType("3");

            List<RobotMapPos> robotMapPosList = robotMapPosService.findByModel(queryModel);
            log.info("取到的待命点数据是 {}",robotMapPosList.size());
            Integer targetId = null;
            // Only the first position in the returned list is used, so with positions [12, 40] the
            // target is 12.
            if(robotMapPosList.size() > 0) {
                targetId = robotMapPosList.get(0).getId();
            }

            if(targetId == null) {
                // 放空，不派发
                robotManagementService.goNextStep(patrolledEvent);
                return;
            }

            // Unlike the fetch action, the event is not stored in ROBOT_PATROLLED_EVENT_DATA, and
            // goNextStep is not called after a successful send.
            doActionDto.setAction(-1);
            doActionDto.setRobotSn(checkRecord.getRobotSn());
            doActionDto.setCheckRecordId(checkRecord.getId());
            doActionDto.setTargetPosId(targetId);
            kafkaProducerService.sendForgetResult("robot-do-task-action-trans", doActionDto);

            log.info("等待区域下去的任务发送的是{}", JSON.toJSONString(doActionDto));
        }
    }
}
