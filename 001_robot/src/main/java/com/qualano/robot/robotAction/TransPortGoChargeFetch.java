/*
 * Turns a patrol event into one task command on the Kafka topic "robot-do-task-action-trans". It
 * resolves the check record and its transport task, and addresses the command to that task's
 * source position. It then parks the event in RobotPatrolUtil.ROBOT_PATROLLED_EVENT_DATA, keyed by
 * robot serial.
 */
package com.qualano.robot.robotAction;

import com.alibaba.fastjson.JSON;
import com.qualano.robot.entity.CheckRecord;
import com.qualano.robot.entity.TransportTask;
import com.qualano.robot.model.PatrolledEvent;
import com.qualano.robot.service.CheckRecordService;
import com.qualano.robot.service.IRobotAction;
import com.qualano.robot.service.KafkaProducerService;
import com.qualano.robot.service.TransportTaskService;
import com.qualano.robot.topicDto.TopicRobotTaskDoActionDto;
import com.qualano.robot.util.RobotPatrolUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TransPortGoChargeFetch implements IRobotAction {

    private final static Logger log = LoggerFactory.getLogger(TransPortGoChargeFetch.class);

    @Autowired
    private CheckRecordService checkRecordService;

    @Autowired
    private TransportTaskService transportTaskService;

    @Autowired
    private KafkaProducerService kafkaProducerService;
    
    @Override
    public void doAction(PatrolledEvent patrolledEvent) {

        CheckRecord checkRecord = checkRecordService.findById(patrolledEvent.getCheckRecordId());

        // When no check record matches the event's id, nothing is sent, nothing is stored and
        // goNextStep is not called.
        if(checkRecord != null) {
            TopicRobotTaskDoActionDto doActionDto = new TopicRobotTaskDoActionDto();

            TransportTask transportTask = transportTaskService.findById(checkRecord.getTaskId());

            doActionDto.setAction(0);
            doActionDto.setRobotSn(checkRecord.getRobotSn());
            doActionDto.setCheckRecordId(checkRecord.getId());
            // The target comes from the transport task's source position, so a record whose task
            // id is T sends T's srcPosId.
            doActionDto.setTargetPosId(transportTask.getSrcPosId());
            kafkaProducerService.sendForgetResult("robot-do-task-action-trans", doActionDto);

            log.info("取任务发送的是{}", JSON.toJSONString(doActionDto));
            // The event is kept under the robot's serial only after the command has been handed to
            // the producer, and this class never calls goNextStep itself.
            RobotPatrolUtil.ROBOT_PATROLLED_EVENT_DATA.put(checkRecord.getRobotSn(),patrolledEvent);
        }
    }
}
