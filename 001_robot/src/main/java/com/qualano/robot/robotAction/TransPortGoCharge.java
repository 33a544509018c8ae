/*
 * Sends a transport robot to charge. Under a per-serial lock it checks and sets
 * ROBOT_CHARGE_FLAG_MAP, so a robot whose flag is true returns at once. It reads the current pose
 * and picks the first point of type "2" on the robot's map. It then publishes an action -2 message
 * for that point to the "robot-do-task-action-trans" Kafka topic. The flag is reset here only when
 * the pose is missing or an exception occurs. After a successful send it stays true, so later
 * calls return immediately.
 */
package com.qualano.robot.robotAction;

import com.alibaba.fastjson.JSONObject;
import com.qualano.robot.constants.BussinessConstants;
import com.qualano.robot.dto.kafka.TransRobotPosDto;
import com.qualano.robot.entity.RobotManagement;
import com.qualano.robot.entity.RobotMapPos;
import com.qualano.robot.model.PatrolledEvent;
import com.qualano.robot.service.IRobotAction;
import com.qualano.robot.service.KafkaProducerService;
import com.qualano.robot.service.RobotCtrlService;
import com.qualano.robot.service.RobotManagementService;
import com.qualano.robot.service.RobotMapPosService;
import com.qualano.robot.topicDto.TopicRobotTaskDoActionDto;

import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 运输车执行下一步
 */
@Component
public class TransPortGoCharge implements IRobotAction {

    private final static Logger log= LoggerFactory.getLogger(TransPortGoCharge.class);

    @Autowired
    private RobotCtrlService robotCtrlService;
    @Autowired
    private KafkaProducerService kafkaProducerService;
    @Autowired
    private RobotManagementService robotManagementService;
    @Autowired
    private RobotMapPosService robotMapPosService;

    @Override
    public void doAction(PatrolledEvent patrolledEvent) {
        //这边需要进行一个编程处理,当前机器人在做自主充电的动作,如果说已经在做充电动作,不会进行重复的动作
        String robotSn=patrolledEvent.getRobotManagement().getRobotSn();
        //给出当前机器运行自主充电时候的锁,这样保证在运行的时候,不会出现异常的
        synchronized (robotSn.intern()){
            // An absent entry counts as false. When the flag is already true the method returns
            // without calling goNextStep.
            Boolean hasGoCharge=Optional.ofNullable(BussinessConstants.ROBOT_CHARGE_FLAG_MAP.get(robotSn)).orElse(false);
            if(hasGoCharge){
                return;
            }
            try {
                //表明当前机器人开启自主充电,后续需要保证机器人的充电动作是单一执行的
                BussinessConstants.ROBOT_CHARGE_FLAG_MAP.put(robotSn,true);
                TransRobotPosDto transRobotPosDto = robotCtrlService.transPortGetPose(patrolledEvent.getRobotManagement().getRobotSn());
                // A null pose clears the flag and returns without goNextStep.
                if (transRobotPosDto == null) {
                    log.info("未设置的当前的位置，无法进行自主充电 {}",robotSn);
                    BussinessConstants.ROBOT_CHARGE_FLAG_MAP.put(robotSn,false);
                    return ;
                }
                RobotManagement robotManagement=  robotManagementService.findByRobotSn(robotSn);
                RobotMapPos queryMapPos=new RobotMapPos();
                queryMapPos.setMapCode(robotManagement.getMapCode());
                //type 2的表明标签是充电的
                queryMapPos.setType("2");
                List<RobotMapPos>  robotMapPosList=robotMapPosService.findByModel(queryMapPos);
                //选择第一个标签作为充电点位
                Integer targetId=robotMapPosList.get(0).getId();
                // A null id calls goNextStep but returns with the flag still true.
                if(targetId==null){
                    log.info("找不到相关的木标签");
                    robotManagementService.goNextStep(patrolledEvent);
                    return;
                }
                //运输车打开充电的这个状态
                TopicRobotTaskDoActionDto dto = new TopicRobotTaskDoActionDto();
                dto.setAction(-2);
                dto.setRobotSn(robotManagement.getRobotSn());
                dto.setCheckRecordId(0);
                dto.setTargetPosId(targetId);
                log.info("充电命令下发：{}", JSONObject.toJSONString(dto));
                // On success the method does not call goNextStep.
                kafkaProducerService.sendForgetResult("robot-do-task-action-trans",dto);
            }catch (Exception e){
                //出现异常的情况下,将当前的充电标识设置为false
                BussinessConstants.ROBOT_CHARGE_FLAG_MAP.put(robotSn,false);
                robotManagementService.goNextStep(patrolledEvent);
            }
        }
    }
}
