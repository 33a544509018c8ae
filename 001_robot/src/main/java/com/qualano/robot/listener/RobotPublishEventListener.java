/*
 * Starts or resumes a robot's patrol and keeps its transport-task queue in step, both on the
 * "poolTaskExecutor" pool. onBusinessListenerStart turns a RobotStartBusiness into the first
 * PatrolledEvent. It creates or resumes a check record, splits the template steps into finished
 * and waiting lists, publishes the event for RobotPatrolListener, sets the robot's online status
 * and publishes a RepeatTaskChangeStatus. onRepeatTaskChange handles that notice: it rolls back
 * the robot's running transport tasks, restatuses its queued tasks from Redis around the current
 * index and asks the web page to refresh via Kafka. Paths that cannot start send a finished status
 * or record a warning.
 */
package com.qualano.robot.listener;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.qualano.robot.dto.RobotChangeTaskStatusDto;
import com.qualano.robot.dto.WebSubscribeTopicDto;
import com.qualano.robot.entity.CheckRecord;
import com.qualano.robot.entity.QuartzJob;
import com.qualano.robot.entity.RobotManagement;
import com.qualano.robot.entity.RobotPatrolStep;
import com.qualano.robot.entity.Template;
import com.qualano.robot.entity.TemplatePatrolStep;
import com.qualano.robot.entity.TransportTask;
import com.qualano.robot.model.PatrolledEvent;
import com.qualano.robot.model.RepeatTaskChangeStatus;
import com.qualano.robot.model.RepeatTaskEntity;
import com.qualano.robot.model.RepeatTaskTypeDto;
import com.qualano.robot.model.RobotStartBusiness;
import com.qualano.robot.service.CheckRecordService;
import com.qualano.robot.service.KafkaProducerService;
import com.qualano.robot.service.QuartzJobService;
import com.qualano.robot.service.RedisService;
import com.qualano.robot.service.RobotManagementService;
import com.qualano.robot.service.RobotPatrolStepService;
import com.qualano.robot.service.SysWarningRecordService;
import com.qualano.robot.service.TransportTaskService;
import com.qualano.robot.util.PatrolTypeEnum;
import com.qualano.robot.util.RedisKeyEnum;
import com.qualano.robot.util.SubscribeTopicEnum;

import java.util.LinkedList;
import java.util.List;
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
 * 机器人监听类
 */

@Component
public class RobotPublishEventListener {
    private static final Logger log = LoggerFactory.getLogger(RobotPublishEventListener.class);
    @Autowired
    private RobotPatrolStepService robotPatrolStepService;

    @Autowired
    private CheckRecordService checkRecordService;

    @Autowired
    private ApplicationContext applicationContext;

    @Autowired
    private RedisService redisService;

    @Autowired
    private RobotManagementService robotManagementService;

    @Autowired
    private QuartzJobService quartzJobService;

    @Autowired
    private TransportTaskService transportTaskService;

    @Autowired
    private KafkaProducerService kafkaProducerService;
    @Autowired
    private SysWarningRecordService sysWarningRecordService;

    /**
     * 巡检任务开始的动作,执行机器人步骤
     */
    @Async("poolTaskExecutor")
    @EventListener
    public void onBusinessListenerStart(RobotStartBusiness robotStartBusiness) {
        //开始执行新的任务
        //创建patrolledEvent
        QuartzJob quartzJob = robotStartBusiness.getQuartzJob();
        RobotManagement robotManagement = robotStartBusiness.getRobotManagement();
        List<TemplatePatrolStep> templatePatrolSteps = robotStartBusiness.getTemplatePatrolSteps();

        PatrolledEvent patrolledEvent = new PatrolledEvent();

        if(templatePatrolSteps!=null && templatePatrolSteps.size()>0){
            // A robot without a template is treated as an inspection robot.
            String patrolType = Optional.ofNullable(robotManagement.getTemplate()).map(Template::getPatrolType)
                    .orElse(PatrolTypeEnum.ROBOT_INSPECTION.getKey());
            Integer checkRecordId = robotStartBusiness.getCheckRecordId();
            //如果有记录的话，那么就继续历史任务
            LinkedList<TemplatePatrolStep> waitStep = new LinkedList<>();
            LinkedList<TemplatePatrolStep> finishStep = new LinkedList<>();
            // An id of 0 means start fresh: every template step waits and a record is generated
            // for the patrol type; a type matching neither key leaves the id at 0.
            if(checkRecordId!=null && checkRecordId == 0){
                //如果checkRecordId为0，那么生成新的任务记录
                waitStep  = new LinkedList<>(templatePatrolSteps);
                if(patrolType.equals(PatrolTypeEnum.ROBOT_INSPECTION.getKey())){
                    //如果是自动化巡检
                    checkRecordId = checkRecordService.generatorTaskRecord(quartzJob,robotManagement);
                }else if(patrolType.equals(PatrolTypeEnum.ROBOT_TRANSPORT.getKey())){
                    //如果是运输任务
                    checkRecordId = checkRecordService.generatorTransPortRecord(quartzJob,robotManagement);
                }
            }else {
                //如果checkRecord不为null，那么就设置为运行中
                CheckRecord checkRecord = checkRecordService.findById(checkRecordId);
                // The record is set running before looking for a remaining step, so it is already
                // running when the finished path just below is taken.
                checkRecord.setStatus(CheckRecord.JOB_STATUS_RUNNING);
                checkRecordService.update(checkRecord);
                //如果有数据，那么根据状态开始进行移动
                RobotPatrolStep robotPatrolStep = robotPatrolStepService.findByCheckRecordIdAndStatus(checkRecordId,RobotPatrolStep.STATUS_NEVER);
                //没有未执行的步骤时，任务已完成
                if(robotPatrolStep==null){
                    log.info("任务执行完成,无法继续");
                    // No unexecuted step remains, so no event is published and the record is
                    // finished through robot-change-task-status.
                    RobotChangeTaskStatusDto dto = new RobotChangeTaskStatusDto();
                    dto.setRobotSn(robotManagement.getRobotSn());
                    dto.setStatus(CheckRecord.JOB_STATUS_FINISHED);
                    dto.setCheckRecordId(checkRecordId);
                    kafkaProducerService.sendForgetResult("robot-change-task-status",dto);
                    return;
                }
                log.info("robotPatrolStep:"+robotPatrolStep.getUuid());
                // Steps before the first template whose action equals the unexecuted step's action
                // go to finishStep, that one and all after it to waitStep. Example: actions
                // A,B,C,D with unexecuted C give finish A,B and wait C,D. If no action matches,
                // every step lands in finishStep and the waiting list is empty, on which
                // RobotPatrolListener returns without doing anything.
                int currentIndex = -1;
                for(int i=0;i<templatePatrolSteps.size();i++){
                    TemplatePatrolStep templatePatrolStep = templatePatrolSteps.get(i);
                    if(templatePatrolStep.getPatrolStepCategory().getAction().equals(robotPatrolStep.getAction())){
                        //找到未执行步骤对应的位置
                        currentIndex = i;
                        waitStep.addLast(templatePatrolStep);
                    }else if(currentIndex >= 0) {
                        waitStep.addLast(templatePatrolStep);
                    }else {
                        finishStep.addLast(templatePatrolStep);
                    }
                }
                //放置点位列表
                checkRecordService.getTaskPosList(checkRecord);
            }

            // Null comes from a record generator; the failure is reported as a warning and nothing
            // is published.
            if(checkRecordId == null){
                sysWarningRecordService.addOtherWarning(
                        robotManagement.getRobotSn(),
                        "生成任务失败告警",
                        "请查看路线及任务的配置是否有误"
                        );
                return;
            }
            // The position ids are read from Redis under business:pos + robot serial + ":" + task
            // id; an absent key gives null, and a stored value that is not a LinkedList makes the
            // cast throw.
            LinkedList<Integer>  posIdList = (LinkedList<Integer>) redisService.get("business:pos" + robotManagement.getRobotSn() + ":" + quartzJob.getTaskId());
            patrolledEvent.setWaitStep(waitStep);
            patrolledEvent.setFinishStep(finishStep);
            patrolledEvent.setCheckRecordId(checkRecordId);
            patrolledEvent.setRobotManagement(robotManagement);
            patrolledEvent.setPosIdList(posIdList);
            // RobotPatrolListener handles this event asynchronously, so the status change and
            // repeat-task notice below run alongside the first step rather than after it.
            applicationContext.publishEvent(patrolledEvent);
            //更改机器人的状态
            robotManagementService.changeOnlineStatus(robotManagement.getRobotSn(), "1", "1");
            //通知重复任务状态变更
            applicationContext.publishEvent(new RepeatTaskChangeStatus(robotManagement.getRobotSn(),patrolType,""));
        }else {
            //没有步骤配置，开始通知
            RobotChangeTaskStatusDto dto = new RobotChangeTaskStatusDto();
            dto.setRobotSn(robotManagement.getRobotSn());
            dto.setStatus(CheckRecord.JOB_STATUS_FINISHED);
            dto.setCheckRecordId(robotStartBusiness.getCheckRecordId());
            dto.setRemark("任务结束：未进行任务步骤配置");
            kafkaProducerService.sendForgetResult("robot-change-task-status",dto);
        }
    }

    /**
     * 用于重复任务的状态修改用于通知页面
     */
    @Async("poolTaskExecutor")
    @EventListener
    public void onRepeatTaskChange(RepeatTaskChangeStatus repeatTaskChangeStatus){
        // A missing hash or robot entry falls back to an empty entity with no tasks, so only the
        // rollback and the page refresh below take effect.
        Map map = Optional.ofNullable(redisService.hGetAll(RedisKeyEnum.REDIS_TASK_WAIT_LIST.name())).orElse(Maps.newHashMap());
        RepeatTaskEntity repeatTaskEntity =  Optional.ofNullable((RepeatTaskEntity)map.get(repeatTaskChangeStatus.getRobotSn())).orElse(new RepeatTaskEntity());
        List<RepeatTaskTypeDto> repeatTaskTypeDtos = Optional.ofNullable(repeatTaskEntity.getTotalTask()).orElse(Lists.newArrayList());
        //先回滚所有运行中的运输任务
        TransportTask queryModel = new TransportTask();
        queryModel.setStatus(TransportTask.TASK_STATUS_RUNNING);
        queryModel.setRobotSn(repeatTaskChangeStatus.getRobotSn());
        List<TransportTask> transportTasks = transportTaskService.findByModel(queryModel);
        if(transportTasks.size() > 0){
            for(TransportTask transportTask:transportTasks){
                transportTask.setStatus(TransportTask.TASK_STATUS_TODO);
                transportTaskService.update(transportTask);
            }
        }
        if(repeatTaskTypeDtos.size() > 0){
            // The index is unboxed in each comparison, so it must be set whenever the queue is
            // non-empty.
            Integer currentIndex = repeatTaskEntity.getCurrentTaskIndex();
            for(int i=0;i<repeatTaskTypeDtos.size();i++){
                //读取类型
                RepeatTaskTypeDto repeatTaskTypeDto = repeatTaskTypeDtos.get(i);
                //获取定时器的数据
                QuartzJob quartzJob = quartzJobService.findById(repeatTaskTypeDto.getQuartzId());
                //获取TransportTask的数据
                TransportTask transportTask = transportTaskService.findById(quartzJob.getTaskId());
                if(i>currentIndex){
                    //如果高于当前索引，那么设置这些任务为待运行
                    transportTask.setStatus(TransportTask.TASK_STATUS_WAIT);
                }else if(i < currentIndex){
                    //如果位置小于索引 那么说明之前的任务是运行过的
                    transportTask.setStatus(TransportTask.TASK_STATUS_TODO);
                }else if(i== currentIndex){
                    //当前任务：暂停时设为等待，否则设为运行中
                   if(repeatTaskChangeStatus.getCurrentStatus().equalsIgnoreCase(CheckRecord.JOB_STATUS_PAUSE)){
                        transportTask.setStatus(TransportTask.TASK_STATUS_WAIT);
                   }else {
                       transportTask.setStatus(TransportTask.TASK_STATUS_RUNNING);
                   }

                }
                transportTaskService.update(transportTask);
            }
        }
        //通知页面刷新任务数据
        Map<String,Object> sendMap = Maps.newHashMap();
        sendMap.put("refreshData",true);

        WebSubscribeTopicDto dto = new WebSubscribeTopicDto();
        dto.setRobotSn(repeatTaskChangeStatus.getRobotSn());
        dto.setTopicEnum(SubscribeTopicEnum.REFRESH_TASK_DATA_TOPIC);
        dto.setMessage(JSONObject.toJSONString(sendMap));
        kafkaProducerService.sendForgetResult("robot-subscribe-topic",dto);
    }
}
