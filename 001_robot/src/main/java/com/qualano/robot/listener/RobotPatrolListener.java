/*
 * Runs one patrol step for each PatrolledEvent on the "patrolTaskExecutor" pool. It loads the
 * check record and acts only while that record is running. It then peeks the first waiting step,
 * writes a new step record, and closes the step the event carries by linking it to the new one. It
 * copies the event into a Redis hash per robot and reflectively calls doAction on the Spring bean
 * named by the step's action, then keeps the event in RobotPatrolUtil.ROBOT_PATROLLED_EVENT_DATA
 * under the robot serial. Any exception in these steps ends the task with a finished status on the
 * robot-change-task-status topic.
 */
package com.qualano.robot.listener;

import com.alibaba.fastjson.JSONObject;
import com.qualano.robot.dto.RobotChangeTaskStatusDto;
import com.qualano.robot.entity.CheckRecord;
import com.qualano.robot.entity.RobotPatrolStep;
import com.qualano.robot.entity.TemplatePatrolStep;
import com.qualano.robot.model.PatrolledEvent;
import com.qualano.robot.service.CheckRecordService;
import com.qualano.robot.service.KafkaProducerService;
import com.qualano.robot.service.RedisService;
import com.qualano.robot.service.RobotPatrolStepService;
import com.qualano.robot.util.RobotPatrolUtil;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.event.EventListener;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

/**
 *
 * 机器人监听类
 */

@Component
public class RobotPatrolListener {
    private static final Logger log = LoggerFactory.getLogger(RobotPatrolListener.class);

    @Autowired
    private ApplicationContext applicationContext;

    @Autowired
    private CheckRecordService checkRecordService;

    @Autowired
    private RobotPatrolStepService robotPatrolStepService;

    @Autowired
    private RedisService redisService;

    @Autowired
    private KafkaProducerService kafkaProducerService;

    @Async("patrolTaskExecutor")
    @EventListener
    public void patrolEvent(PatrolledEvent patrolledEvent){
        //1.通过事件中的记录id查询到checkRecord
        CheckRecord checkRecord = checkRecordService.findById(patrolledEvent.getCheckRecordId());
        try{
            //2.根据没有巡检完成的步骤列表取出第1个步骤
            if(patrolledEvent.getWaitStep()==null || patrolledEvent.getWaitStep().size()<=0){
                // With no waiting step nothing is written and no status message is sent, so the
                // record keeps whatever status it has.
                return;
            }
            // getFirst only reads the head; the waiting list in the event is left unchanged here.
            TemplatePatrolStep currentStep = patrolledEvent.getWaitStep().getFirst();
            //3.判断任务单的状态是不是RUNNING状态
            if(checkRecord.getStatus().equals(CheckRecord.JOB_STATUS_RUNNING)){
                //运行中状态,开始创建RobotPatrolStep步骤记录
                //4.创建新的robotPatrolStep记录
                Integer currCheckDetailId = Optional.ofNullable(checkRecord.getCurrCheckDetailId()).orElse(-1);
                if(currCheckDetailId > -1){
                    RobotPatrolStep robotPatrolStep = robotPatrolStepService.addRecord(checkRecord,
                            checkRecord.getCurrCheckDetailId(),
                            currentStep.getPatrolStepCategory().getAction(),
                            checkRecord.getCurrCheckPos()+"",
                            patrolledEvent.getRobotManagement().getRobotSn(),
                            "");
                    //更新上一步骤的状态，并回写下一步骤的uuid
                    if(patrolledEvent.getRobotPatrolStep()!=null){
                        // The step carried in by the event is closed: marked status 1, pointed at
                        // the new step's uuid and given the event's message as remark.
                        RobotPatrolStep lastStep = patrolledEvent.getRobotPatrolStep();
                        lastStep.setStatus(1);
                        lastStep.setNextStep(robotPatrolStep.getUuid());
                        lastStep.setRemark(patrolledEvent.getMsg());
                        robotPatrolStepService.update(lastStep);
                    }
                    //将新的RobotPatrolStep重新赋值
                    patrolledEvent.setRobotPatrolStep(robotPatrolStep);
                }

                //将事件记录在Redis中
                Map map = JSONObject.parseObject(JSONObject.toJSONString(patrolledEvent), Map.class);
                redisService.hSetAll(patrolledEvent.getRobotManagement().getRobotSn()+".robot_patrol_step",map);


                //5.通过反射开始执行任务:
                Class<?> handlerClass = Class.forName("com.qualano.robot.robotAction."+currentStep.getPatrolStepCategory().getAction());
                //如果真的有这样的方法时,开始进行反射调用
                Method method = handlerClass.getDeclaredMethod("doAction", PatrolledEvent.class);
                //6.执行任务,doAction(current)
                method.invoke(applicationContext.getBean(handlerClass),patrolledEvent);
                //记录机器人当前的巡检事件
                RobotPatrolUtil.ROBOT_PATROLLED_EVENT_DATA.put(patrolledEvent.getRobotManagement().getRobotSn(),patrolledEvent);

            }else {
                //如果checkRecord 不是RUNNING状态，那么就表示任务被中断了，无需进行下一步操作
                log.info("任务被中断: {}",checkRecord.getId());
            }
        }catch (Exception e){
            //如果机器人执行任务时，出现了异常，可能是判断接口，也有可能是机器人开始执行任务时，出现了异常
            log.error(" {} 执行任务发生异常: {}", patrolledEvent.getRobotManagement().getRobotSn(),e);
            //如果出现异常，那么就直接结束整个任务
            RobotChangeTaskStatusDto dto = new RobotChangeTaskStatusDto();
            dto.setRobotSn(patrolledEvent.getRobotManagement().getRobotSn());
            dto.setStatus(CheckRecord.JOB_STATUS_FINISHED);
            dto.setCheckRecordId(checkRecord.getId());
            dto.setRemark("任务结束：任务执行异常，"+e.getMessage());
            kafkaProducerService.sendForgetResult("robot-change-task-status",dto);

        }
    }
}
