/*
 * Sends a transport robot to its task's target point. It looks up the check record by the event's
 * id, loads that record's transport task, and publishes action 1 to the
 * "robot-do-task-action-trans" Kafka topic. The message carries the record's robot serial, the
 * record id and the task's target point. When the record is missing nothing is sent, and
 * goNextStep is never called either way.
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 运输车执行下一步
 */
@Component
public class TransPortGoChargeDischarge implements IRobotAction {
    private static final Logger log = LoggerFactory.getLogger(TransPortGoChargeDischarge.class);
    @Autowired
    private KafkaProducerService kafkaProducerService;
    @Autowired
    private CheckRecordService checkRecordService;
    @Autowired
    private TransportTaskService transportTaskService;

    @Override
    public void doAction(PatrolledEvent patrolledEvent) {
        TopicRobotTaskDoActionDto dto = new TopicRobotTaskDoActionDto();
        CheckRecord checkRecord = checkRecordService.findById(patrolledEvent.getCheckRecordId());
        if(checkRecord!=null){
            // No null check follows. A missing task makes getTargetPosId throw, and with no catch
            // here the exception reaches the caller.
            TransportTask transportTask = transportTaskService.findById(checkRecord.getTaskId());
            dto.setAction(1);
            // The serial comes from the stored check record, not from the event's robot.
            dto.setRobotSn(checkRecord.getRobotSn());
            dto.setCheckRecordId(checkRecord.getId());
            dto.setTargetPosId(transportTask.getTargetPosId());
            kafkaProducerService.sendForgetResult("robot-do-task-action-trans",dto);
            log.info("放下去的任务发送的是{}", JSON.toJSONString(dto));
        }
    }
}
