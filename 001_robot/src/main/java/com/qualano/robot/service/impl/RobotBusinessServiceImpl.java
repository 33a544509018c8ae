/*
 * Starts patrol jobs on robots, keeps a per-robot queue of repeating or one-shot jobs in Redis,
 * and turns task status changes into check record updates, robot control commands and outgoing
 * messages. executeJob is where a job start happens: it may run the prepareForJob checks, then
 * publishes a RobotStartBusiness event. addRepeatTask, doNextRepeatTask and changeTaskStatus all
 * reach it. Each robot's queue is a RepeatTaskEntity, stored under the robot serial in the
 * REDIS_TASK_WAIT_LIST hash, with a task list and a current index. The queue methods lock on the
 * interned serial string so that, within one JVM, reads and write-backs for the same robot do not
 * interleave. Results leave through the Kafka topics robot-warning-message and
 * robot-change-task-status, and through RepeatTaskChangeStatus events.
 */
package com.qualano.robot.service.impl;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.qualano.robot.constant.RobotConstant;
import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.constant.ResultCode;
import com.qualano.robot.constants.BussinessConstants;
import com.qualano.robot.dto.CheckRecordTaskChangeDto;
import com.qualano.robot.dto.RobotChangeTaskStatusDto;
import com.qualano.robot.dto.RobotPowerInfo;
import com.qualano.robot.entity.CheckRecord;
import com.qualano.robot.entity.QuartzJob;
import com.qualano.robot.entity.RobotManagement;
import com.qualano.robot.entity.SysWarningRecord;
import com.qualano.robot.entity.Template;
import com.qualano.robot.entity.TemplatePatrolStep;
import com.qualano.robot.model.PatrolledEvent;
import com.qualano.robot.model.RepeatTaskChangeStatus;
import com.qualano.robot.model.RepeatTaskEntity;
import com.qualano.robot.model.RepeatTaskTypeDto;
import com.qualano.robot.model.RobotStartBusiness;
import com.qualano.robot.service.CheckRecordService;
import com.qualano.robot.service.KafkaProducerService;
import com.qualano.robot.service.QuartzJobService;
import com.qualano.robot.service.RedisService;
import com.qualano.robot.service.RobotBusinessService;
import com.qualano.robot.service.RobotCtrlService;
import com.qualano.robot.service.RobotManagementService;
import com.qualano.robot.service.TemplatePatrolStepService;
import com.qualano.robot.util.RedisKeyEnum;
import com.qualano.robot.util.RobotPatrolUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ScheduledFuture;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class RobotBusinessServiceImpl implements RobotBusinessService {

    private static final Logger log = LoggerFactory.getLogger(RobotBusinessServiceImpl.class);

    @Autowired
    private QuartzJobService quartzJobService;

    @Autowired
    @Lazy
    private RobotManagementService robotManagementService;

    /**
     * Used only to publish the RobotStartBusiness and RepeatTaskChangeStatus events.
     */
    @Autowired
    private ApplicationContext applicationContext;

    @Autowired
    private TemplatePatrolStepService templatePatrolStepService;

    @Autowired
    private RedisService redisService;

    @Autowired
    private KafkaProducerService kafkaProducerService;

    @Autowired
    private CheckRecordService checkRecordService;

    @Autowired
    private RobotCtrlService robotCtrlService;


    /**
     * Loads the job and its robot, runs the start checks when checkStatus is true, and loads the
     * template's patrol steps. It stops motion for most drive types and opens the door when
     * configured, then publishes the start event. Queue callers pass checkRecordId 0.
     * changeTaskStatus passes the real record id when it resumes a record. Precondition: the job,
     * its robot and the robot's template all exist, since they are used without null checks.
     */
    @Override
    public ResultObj executeJob(Integer jobId, boolean checkStatus, Integer checkRecordId,boolean checkDayTime) {
        // The service is a singleton by Spring default, so this lock lets only one job start run
        // at a time across all robots, including up to 20 seconds of door retries. Queue methods
        // already hold a robot-serial lock when they call in, so the lock order there is robot
        // first, then this instance.
        synchronized (this) {
            log.info("任务开始进行计算执行 : {}, {}", jobId, checkRecordId);
            QuartzJob quartzJob = quartzJobService.findById(jobId);
            RobotManagement robotManagement = robotManagementService.findByRobotSn(
                    quartzJob.getRobotSn());
            // doNextRepeatTask and changeTaskStatus pass false, so their starts skip every check
            // in prepareForJob.
            if (checkStatus) {
                // 校验是否满足可以执行任务的状态
                ResultObj resultObj = prepareForJob(quartzJob, robotManagement,checkDayTime);
                // prepareForJob returns either success or failed. On failure nothing below runs,
                // so no motion, door or event happens.
                if (resultObj.getCode() == ResultCode.FAILED.getCode()) {
                    return resultObj;
                }
            }

            // 获取模版详情信息
            List<TemplatePatrolStep> templatePatrolSteps = templatePatrolStepService.findByTemplateId(
                    robotManagement.getTemplateId(), robotManagement.getOrgCode());
            // A robot whose template has no patrol steps gets no commands at all, and the failure
            // goes back to the caller.
            if (templatePatrolSteps == null || templatePatrolSteps.size() <= 0) {
                return ResultObj.failed("该机器人不具备巡检功能，或者未配置");
            }

            // 驱动类型不为5、6的机器人，发送运动控制命令
            if(!"6".equalsIgnoreCase(robotManagement.getTemplate().getDriveType()) && !"5".equalsIgnoreCase(robotManagement.getTemplate().getDriveType())){
                // Every drive type except 5 and 6 gets a MOTION_STOP command before the start
                // event.
                robotCtrlService.cmdMotion(robotManagement.getTemplate().getDriveType(), robotManagement.getRobotSn(), 0, RobotConstant.MOTION_STOP);
            }
            // The door is opened only when the template's openDoor is exactly "1".
            if(Objects.equals(robotManagement.getTemplate().getOpenDoor(),"1")){
                try {
                    // 重试五次
                    int status = 0;
                    // Each round sends open, waits 4 seconds, then reads the status. The loop
                    // stops at status 1 or after 5 rounds. For example, if the status becomes 1 on
                    // the third read, that is 3 commands and 12 seconds while the instance lock is
                    // held.
                    for (int i = 0; status != 1 && i < 5; i++) {
                        robotCtrlService.setDoorSwitch(robotManagement.getRobotSn(),1);
                        Thread.sleep(4000);
                        // If the status call returns null data, unboxing it into int throws, and
                        // the catch below handles it.
                        status = (Integer) robotCtrlService.getDoorSwitchStatus(robotManagement.getRobotSn()).getData();
                        log.info("robot:{},{} open door,status{}", robotManagement.getRobotSn(),i,status);
                    }
                    // A failed open is only logged; the job start still goes ahead.
                    if (status != 1){
                        log.error("{}开始执行任务前，开门失败，status:{}",robotManagement.getRobotSn(),status);
                    }else{
                        log.info("{}开始执行任务前，开门成功，status:{}",robotManagement.getRobotSn(),status);
                    }
                }catch(Exception e){
                    // Any exception here, interruption of the sleep included, is logged and the
                    // start continues.
                    log.error("before start task , open door error:{}",e.getMessage());
                }
            }


            // 发布开始执行任务事件
            applicationContext.publishEvent(new RobotStartBusiness(robotManagement, quartzJob, templatePatrolSteps, checkRecordId));
        }

        // Success means the start event was published. The robot's own progress is reported later
        // through the status methods.
        return ResultObj.success();
    }

    /**
     * The checks run in a fixed order and the first failing one returns: the time window, robot
     * state and battery, the self-charge flag, the initial position, then running records. Some
     * steps have side effects. A missing initial position or a running record sends a warning to
     * Kafka. Paused records are closed before the running check, even when the start is then
     * refused.
     */
    @Override
    public ResultObj prepareForJob(QuartzJob quartzJob, RobotManagement robotManagement,boolean checkDayTime) {
        // 增加白天执行任务的限制功能
        if (checkDayTime && Objects.equals(quartzJob.getHasCondition(), 1)) {
            boolean reverse = false;
            Date date = new Date();
            // Formatting to HH:mm:ss and parsing back keeps only the time of day. Hutool puts a
            // time-only string on today's date, so both bounds compare against now by clock time.
            Date dayStartTime = DateUtil.parse(DateUtil.format(quartzJob.getDayStartTime(), "HH:mm:ss"));
            Date dayEndTime = DateUtil.parse(DateUtil.format(quartzJob.getDayEndTime(), "HH:mm:ss"));
            // A start later than the end means the window crosses midnight.
            if (DateUtil.compare(dayStartTime, dayEndTime) > 0) {
                reverse = true;
            }
            log.info("定时任务允许开始时间{}，结束时间{}，当前时间{}", dayStartTime, dayEndTime, date);
            // The bounds are inclusive. For a normal window of 08:00–18:00, a time of 12:00
            // passes. For a reversed window of 22:00–06:00, 23:00 passes the first test and 03:00
            // passes the second, while 12:00 fails both.
            boolean isInTime = !reverse ? (DateUtil.compare(date, dayStartTime) >= 0 && DateUtil.compare(date, dayEndTime) <= 0) :
                    (DateUtil.compare(date, dayStartTime) >= 0 || (DateUtil.compare(date, dayEndTime) <= 0));
            if (!isInTime) {
                return ResultObj.failed("不在定时任务约束时间内");
            }
        }
        // 获取机器人的状态，判断是否可以开始巡检
        if(!"6".equalsIgnoreCase(robotManagement.getTemplate().getDriveType())){
            if ("-1".equals(robotManagement.getOnlineStatus())) {
                return ResultObj.failed("机器人被禁用,无法进行操作");
            }
            if ("0".equals(robotManagement.getOnlineStatus())) {
                return ResultObj.failed("机器人不在线,无法进行操作");
            }
            if ("1".equals(robotManagement.getWorkStatus())) {
                return ResultObj.failed("机器人正在巡检中,无法进行操作");
            }

            // 需要校验电量信息，电量低于设定阈值时不执行任务
            if (robotManagement.getTemplate().getDriveType().equals("3")) {
                ResultObj<RobotPowerInfo> powerData = robotCtrlService.getPowerInfo(robotManagement.getTemplate().getDriveType(), robotManagement.getRobotSn());
                if (powerData.getCode() == ResultCode.SUCCESS.getCode() && powerData.getData() != null) {
                    RobotPowerInfo powerInfo = powerData.getData();
                    if (robotManagement.getPatrolThreshold().doubleValue() > powerInfo.getPower()) {
                        log.info("机器人电量[{}]低于设定阈值[{}]，本次任务不执行", powerInfo.getPower(), robotManagement.getPatrolThreshold().doubleValue());
                        return ResultObj.failed("机器人电量低于设定阈值，本次任务不执行");
                    }
                }
            }
        }

        // A robot with no entry in the charge flag map counts as not heading to charge.
        Boolean hasGoCharge = Optional.ofNullable(BussinessConstants.ROBOT_CHARGE_FLAG_MAP.get(robotManagement.getRobotSn())).orElse(false);
        if (hasGoCharge) {
            log.info("前往自主充电中，任务不启动");
            return ResultObj.failed("前往自主充电中，请稍后操作");
        }

        // A missing Redis key counts as positioned. Only an explicit false blocks the start.
        Boolean isInitPos = Optional.ofNullable((Boolean) redisService.get("business:isInitPos:" + robotManagement.getRobotSn())).orElse(true);
        if(!isInitPos){
            // The warning has the same shape as the running-task warning below and differs only in
            // its content text.
            SysWarningRecord warningRecord = new SysWarningRecord();
            warningRecord.setTitle("任务启动告警");
            warningRecord.setContent("未设置初始位置,不启动任务");
            warningRecord.setType("3");
            warningRecord.setWarningObj("机器人");
            warningRecord.setLevel("1");
            warningRecord.setWarningTime(new Date());
            warningRecord.setStatus("0");
            warningRecord.setVersion(1);
            warningRecord.setRobotSn(quartzJob.getRobotSn());
            kafkaProducerService.sendForgetResult("robot-warning-message", warningRecord);
            return ResultObj.failed("机器人未设置初始位置");
        }

        // 判断是否有暂停的任务，将暂停的任务结束
        CheckRecord queryParma = new CheckRecord();
        // The query matches this robot's paused records within the job's org. Only the first page
        // of 100 is read, so at most 100 records are finished per call.
        queryParma.setStatus(CheckRecord.JOB_STATUS_PAUSE);
        queryParma.setRobotSn(robotManagement.getRobotSn());
        queryParma.setOrgCode(quartzJob.getOrgCode());
        PageResultEntity<CheckRecord> pauseRecord = checkRecordService.findByModelPage(1, 100, queryParma);
        // Each paused record is marked finished with a stop time and a remark, so starting a new
        // job closes any paused one.
        if (pauseRecord != null && pauseRecord.getRecords().size() > 0) {
            List<CheckRecord> listData = pauseRecord.getRecords();
            for (CheckRecord record : listData) {
                record.setStatus(CheckRecord.JOB_STATUS_FINISHED);
                record.setStopTime(new Date());
                record.setRemark("任务暂停，新启动任务后停止本任务");
                checkRecordService.update(record);
            }
        }


        // 查询是否有正在运行的任务，如果有，告警并不启动
        queryParma.setStatus(CheckRecord.JOB_STATUS_RUNNING);
        // The same query object is reused with only the status changed, so the robot serial and
        // org filters carry over.
        PageResultEntity<CheckRecord> runningRecord = checkRecordService.findByModelPage(1, 100, queryParma);
        // Any running record for the robot blocks the start and raises a warning.
        if (runningRecord != null && runningRecord.getRecords().size() > 0) {
            // 检测到有正在进行的任务
            SysWarningRecord warningRecord = new SysWarningRecord();
            warningRecord.setTitle("任务启动告警");
            warningRecord.setContent("有正在进行的任务，请停止任务");
            warningRecord.setType("3");
            warningRecord.setWarningObj("机器人");
            warningRecord.setLevel("1");
            warningRecord.setWarningTime(new Date());
            warningRecord.setStatus("0");
            warningRecord.setVersion(1);
            warningRecord.setRobotSn(quartzJob.getRobotSn());
            kafkaProducerService.sendForgetResult("robot-warning-message", warningRecord);
            return ResultObj.failed("有正在进行的任务，请停止任务");
        }
        return ResultObj.success();
    }

    /**
     * Queues one job as type 0 for the job's robot. Type 0 runs once and is not repeated. The
     * addRepeatTask result is not passed on, so this always returns success.
     */
    @Override
    public ResultObj executeJobWaitForTask(Integer jobId) {
        synchronized (jobId) {
            QuartzJob quartzJob = quartzJobService.findById(jobId);
            addRepeatTask(quartzJob.getRobotSn(), String.valueOf(jobId), 0);
        }
        return ResultObj.success();
    }

    /**
     * Appends one entry per id in taskIds, with the given type and the robot's patrol type, to the
     * robot's stored list. It then tries to start the list's first entry with all checks on. Only
     * if that start succeeds is the queue written to Redis and a rescheduling event published.
     * When a check fails, for example because a record is still running, the stored queue is left
     * unchanged. Example: with an empty queue, taskIds "7,9" and type 1, the list becomes [7, 9],
     * the index is 0, job 7 starts and the queue is saved.
     */
    @Override
    public ResultObj addRepeatTask(String robotSn, String taskIds, Integer taskType) {
        synchronized (robotSn.intern()) {
            // 校验机器人是否不在了，则不处理
            RobotManagement robotManagement = robotManagementService.findByRobotSn(robotSn);
            // A serial with no robot record is ignored with success, and nothing is queued.
            if (robotManagement == null) {
                return ResultObj.success();
            }
            // The whole hash is read, but only this robot's field is used and written.
            Map map = Optional.ofNullable(redisService.hGetAll(RedisKeyEnum.REDIS_TASK_WAIT_LIST.name())).orElse(Maps.newHashMap());
            String patrolType = robotManagement.getTemplate().getPatrolType();

            RepeatTaskEntity repeatTaskEntity = Optional.ofNullable((RepeatTaskEntity) map.get(robotSn)).orElse(new RepeatTaskEntity());
            // 执行任务序列
            List<RepeatTaskTypeDto> repeatTaskTypeDtos = (List) Optional.ofNullable(repeatTaskEntity.getTotalTask()).orElse(Lists.newArrayList());
            // Ids are split on commas and parsed without trimming, so a blank or non-numeric part
            // throws NumberFormatException. Duplicate ids are each appended.
            List<Integer> task = Arrays.stream(taskIds.split(",")).map(Integer::parseInt).collect(Collectors.toList());

            task.forEach(t -> {
                RepeatTaskTypeDto dto = new RepeatTaskTypeDto();
                dto.setPatrolType(patrolType);
                dto.setQuartzId(t);
                dto.setType(taskType);
                repeatTaskTypeDtos.add(dto);
            });
            // 加入到执行列表中
            repeatTaskEntity.setTotalTask(repeatTaskTypeDtos);
            // A positive index is kept. A null, 0 or negative index becomes 0.
            repeatTaskEntity.setCurrentTaskIndex(Optional.ofNullable(repeatTaskEntity.getCurrentTaskIndex()).filter((s) -> s > 0).orElse(0));
            // 等待列表
            repeatTaskEntity.setWaitTask(repeatTaskTypeDtos);
            // 如果有其它情况的执行任务，那么不需要往下执行了，直接报错就行了。
            ResultObj resultObj = this.executeJob(repeatTaskTypeDtos.get(0).getQuartzId(), true, 0,true);
            // The start attempt always uses entry 0 of the list, whatever the stored index is.
            if (resultObj.getCode() != ResultCode.SUCCESS.getCode()) {
                log.info("执行任务失败:" + resultObj.getMsg());
                return resultObj;
            }
            // 添加数据到等待列表
            // Only this robot's field is written back; other robots' entries are left as they are.
            redisService.hSetAll(RedisKeyEnum.REDIS_TASK_WAIT_LIST.name(), Collections.singletonMap(robotSn, repeatTaskEntity));
            // 立马触发一次更新
            applicationContext.publishEvent(new RepeatTaskChangeStatus(robotManagement.getRobotSn(), patrolType, ""));
            return ResultObj.success();
        }
    }

    /**
     * Rebuilds the robot's list without the given ids. The one exception is the entry at the
     * current index: it stays and becomes type 0, so doNextRepeatTask drops it when it finishes.
     * Example: [5, 7, 9] at index 1 with "7,9" gives [5, 7] at index 1. When 7 finishes it is
     * removed, index 1 is out of range and wraps to 0, and 5 runs.
     */
    @Override
    public ResultObj deleteRepeatTask(String robotSn, String taskIds) {
        synchronized (robotSn.intern()) {
            log.info("需要删除的任务是 {}, {} ", robotSn, taskIds);
            Map map = Optional.ofNullable(redisService.hGetAll(RedisKeyEnum.REDIS_TASK_WAIT_LIST.name())).orElse(Maps.newHashMap());
            RepeatTaskEntity repeatTaskEntity = Optional.ofNullable((RepeatTaskEntity) map.get(robotSn)).orElse(new RepeatTaskEntity());

            // 执行任务序列
            List<RepeatTaskTypeDto> repeatTaskTypeDtos = (List) Optional.ofNullable(repeatTaskEntity.getTotalTask()).orElse(Lists.newArrayList());
            // With an empty list nothing is written and no event is published.
            if (repeatTaskTypeDtos.size() == 0) {
                return ResultObj.success();
            }

            Integer currentTaskIndex = repeatTaskEntity.getCurrentTaskIndex();
            List<Integer> deleteData = Arrays.stream(taskIds.split(",")).map(Integer::parseInt).collect(Collectors.toList());
            log.info("删除的数据:" + deleteData);
            List<RepeatTaskTypeDto> newTaskList = Lists.newArrayList();
            RepeatTaskTypeDto repeatTaskTypeDto;
            for (int i = 0; i < repeatTaskTypeDtos.size(); i++) {
                repeatTaskTypeDto = repeatTaskTypeDtos.get(i);
                log.info("删除任务的数据:{}", repeatTaskTypeDto.getQuartzId());
                if (deleteData.contains(repeatTaskTypeDto.getQuartzId())) {
                    // 如果是当前执行任务，修改为动态调度
                    if (i == currentTaskIndex) {
                        currentTaskIndex = i;
                        // Type 0 turns the running entry into a one-shot, so it is removed after
                        // this run instead of looping.
                        repeatTaskTypeDto.setType(0);
                        newTaskList.add(repeatTaskTypeDto);
                    }
                } else {
                    // 加入到执行列表中
                    newTaskList.add(repeatTaskTypeDto);
                }
            }
            // the current entry stays, at its place in the shortened list
            currentTaskIndex = newTaskList.indexOf(repeatTaskTypeDtos.get(currentTaskIndex));
            // totalTask and waitTask are given the same list instance.
            repeatTaskEntity.setTotalTask(newTaskList);
            // 等待列表
            repeatTaskEntity.setWaitTask(newTaskList);
            repeatTaskEntity.setCurrentTaskIndex(currentTaskIndex);
            // The local map is updated only so the log line shows the new state. The Redis write
            // below sends just this robot's field.
            map.put(robotSn, repeatTaskEntity);
            log.info("删除的了数据:" + JSONObject.toJSONString(map));
            redisService.hSetAll(RedisKeyEnum.REDIS_TASK_WAIT_LIST.name(), Collections.singletonMap(robotSn, repeatTaskEntity));
            RobotManagement robotManagement = robotManagementService.findByRobotSn(robotSn);
            String patrolType = robotManagement.getTemplate().getPatrolType();
            // 立马触发一次更新
            applicationContext.publishEvent(new RepeatTaskChangeStatus(robotManagement.getRobotSn(), patrolType, ""));
        }
        return ResultObj.success();
    }

    /**
     * Advances the robot's queue past its current entry and starts the next entry without any
     * checks, then stores the list and index. The start result is not checked, so the new index is
     * saved even if the start fails.
     */
    @Override
    public ResultObj doNextRepeatTask(String robotSn) {
        synchronized (robotSn.intern()) {
            Map map = Optional.ofNullable(redisService.hGetAll(RedisKeyEnum.REDIS_TASK_WAIT_LIST.name())).orElse(Maps.newHashMap());
            RepeatTaskEntity repeatTaskEntity = Optional.ofNullable((RepeatTaskEntity) map.get(robotSn)).orElse(new RepeatTaskEntity());
            // With no stored list, nothing is started or written.
            if (repeatTaskEntity.getTotalTask() == null || repeatTaskEntity.getTotalTask().size() <= 0) {
                return ResultObj.success();
            }
            List<RepeatTaskTypeDto> repeatTaskTypeDtos = repeatTaskEntity.getTotalTask();
            Integer currentIndex = repeatTaskEntity.getCurrentTaskIndex();
            // 如果执行的是动态调度，需要把当前的数据移除
            RepeatTaskTypeDto currentTask = repeatTaskTypeDtos.get(currentIndex);
            // Type 0 entries run once: the finished entry is removed and the index stays, so it
            // points at the entry that followed. Other types advance and wrap, so they repeat.
            // Example: [A type 1, B type 1] at index 1 moves to 2, wraps to 0, and A runs again.
            // [B type 0] at index 0 becomes empty, nothing is started, and index -1 is stored.
            if (currentTask.getType() == 0) {
                repeatTaskTypeDtos.remove(currentTask);
                if (repeatTaskTypeDtos.isEmpty()) {
                    currentIndex = -1;
                }
            } else {
                currentIndex++;
            }

            // An index out of range, such as one past the end, wraps to 0.
            if (repeatTaskTypeDtos.size() > 0) {
                // 找到下一个任务并执行，超出范围时从头开始
                if (currentIndex < 0 || currentIndex >= repeatTaskTypeDtos.size()) {
                    currentIndex = 0;
                }
                currentTask = repeatTaskTypeDtos.get(currentIndex);
                if (currentTask != null) {
                    // checkStatus and checkDayTime are both false, so the next entry starts even
                    // when the robot looks busy or is outside the time window.
                    this.executeJob(currentTask.getQuartzId(), false, 0,false);
                }
            }
            // 设置数据
            repeatTaskEntity.setTotalTask(repeatTaskTypeDtos);
            repeatTaskEntity.setWaitTask(repeatTaskTypeDtos);
            repeatTaskEntity.setCurrentTaskIndex(currentIndex);
            // The write happens even when nothing was started. An emptied list is stored with
            // index -1.
            redisService.hSetAll(RedisKeyEnum.REDIS_TASK_WAIT_LIST.name(), Collections.singletonMap(robotSn, repeatTaskEntity));
        }

        return ResultObj.success();
    }

    /**
     * Handles status 1 (pause), 2 (start or resume), 3 (end) and 4 (forced end). Without a check
     * record id, it uses the robot's queue to reject reports for a job other than the current one.
     * In that case status 4 also clears the queue, pauses the robot and looks up the record. With
     * an id, the record is loaded directly. Both paths end by sending the record's new status to
     * robot-change-task-status. The record itself is not updated here.
     */
    @Override
    public ResultObj doTaskStatusChange(CheckRecordTaskChangeDto dto) {
        CheckRecord checkRecord = null;
        log.info("执行了任务变化的结果:" + JSONObject.toJSONString(dto));
        RobotManagement robotManagement;
        if (dto.getCheckRecordId() == null) {
            log.info("进行了转运任务控制：" + dto.getRobotSn());
            // 接口调用过来
            robotManagement = robotManagementService.findByRobotSn(dto.getRobotSn());
            // 全局任务信息
            Map map = Optional.ofNullable(redisService.hGetAll(RedisKeyEnum.REDIS_TASK_WAIT_LIST.name())).orElse(Maps.newHashMap());
            RepeatTaskEntity repeatTaskEntity = Optional.ofNullable((RepeatTaskEntity) map.get(dto.getRobotSn())).orElse(new RepeatTaskEntity());
            log.info("map {}", JSONObject.toJSONString(map));
            try {
                // An exception from a missing list, an index such as -1, or a null id is
                // swallowed, and then no filtering is done.
                Integer quartzId = repeatTaskEntity.getTotalTask().get(repeatTaskEntity.getCurrentTaskIndex()).getQuartzId();
                log.info("quartzId:" + quartzId);
                if (quartzId > 0) {
                    //  定时任务退出，需要进行数据过滤
                    QuartzJob quartzJob = quartzJobService.findById(quartzId);
                    // Status 4 skips this filter. Otherwise, if the current queue entry's job has
                    // a task id different from the report's, the report is refused. For example, a
                    // current task id of 12 with a reported id of 15 fails.
                    if (dto.getStatus() != 4 && quartzJob != null && quartzJob.getTaskId().compareTo(dto.getTaskId()) != 0) {
                        // 不进行数据处理
                        log.info("不是当前的任务，不做处理");
                        return ResultObj.failed("非当前执行中任务");
                    }
                }
            } catch (Exception e) {
                // 任务列表为空或索引无效时不做过滤
            }

            // The hash is read again inside the robot lock, so the clear works on the latest
            // stored state. totalTask is emptied and the index set to -1. waitTask keeps what was
            // stored.
            if (dto.getStatus() == 4) {
                log.info("强制结束任务修改redis数据信息");
                synchronized (dto.getRobotSn().intern()) {
                    map = Optional.ofNullable(redisService.hGetAll(RedisKeyEnum.REDIS_TASK_WAIT_LIST.name())).orElse(Maps.newHashMap());
                    repeatTaskEntity = Optional.ofNullable((RepeatTaskEntity) map.get(dto.getRobotSn())).orElse(new RepeatTaskEntity());
                    repeatTaskEntity.setTotalTask(new ArrayList<>());
                    repeatTaskEntity.setCurrentTaskIndex(-1);
                    redisService.hSetAll(RedisKeyEnum.REDIS_TASK_WAIT_LIST.name(), Collections.singletonMap(dto.getRobotSn(), repeatTaskEntity));
                }
                // The event carries empty patrol type and status strings.
                applicationContext.publishEvent(new RepeatTaskChangeStatus(robotManagement.getRobotSn(), "", ""));
                // 将机器人的状态强制变更为急停
                try {
                    log.info("设置了完整的急停状态:" + robotManagement.getRobotSn());
                    // If the pause command fails, it is logged and the forced end continues.
                    robotCtrlService.transPortSetPauseStatus(robotManagement.getRobotSn());
                } catch (Exception e) {
                    log.info("设置急停状态失败:" + e);
                }

                // This is the same call the pause and end branches below make.
                robotManagementService.changeOnlineStatus(robotManagement.getRobotSn(), "1", "0");
            }
            // 判断当前的数据是不是在运行的task中,针对增加定时任务，也沿用
            if (dto.getStatus() == 2) {
                // 接口调用的方式，也需要找到暂停的记录
                checkRecord = checkRecordService.findByTaskIdAndStatus(dto.getTaskId(), CheckRecord.JOB_STATUS_PAUSE);
            } else if (dto.getStatus() == 4) {
                // 强制结束任务
                PatrolledEvent patrolledEvent = RobotPatrolUtil.ROBOT_PATROLLED_EVENT_DATA.get(dto.getRobotSn());
                // A forced end finds its record through the robot's entry in RobotPatrolUtil's
                // event map. With no entry, the record stays null.
                if (patrolledEvent != null) {
                    checkRecord = checkRecordService.findById(patrolledEvent.getCheckRecordId());
                }
            } else {
                // 其余状态查找运行中的记录
                log.info("任务强制接受:" + dto.getTaskId());
                checkRecord = checkRecordService.findByTaskIdAndStatus(dto.getTaskId(), CheckRecord.JOB_STATUS_RUNNING);
            }
            // With no record, success is returned. For status 4 the queue is already cleared and
            // the robot state already changed.
            if (checkRecord == null) {
                log.info("未找到对应的任务id:" + robotManagement.getRobotSn());
                return ResultObj.success();
            } else {
                log.info("查询的任务id是 {}", checkRecord.getId());
            }
        } else {
            // This path has no task-id filter and never touches the queue.
            checkRecord = checkRecordService.findById(dto.getCheckRecordId());
            if (checkRecord == null) {
                return ResultObj.failed("");
            }
            robotManagement = robotManagementService.findByRobotSn(checkRecord.getRobotSn());
        }
        String patrolType = robotManagement.getTemplate().getPatrolType();

        // 刷新调度单状态
        RobotChangeTaskStatusDto statusDto = new RobotChangeTaskStatusDto();
        // Any status outside 1–4 leaves the message's status unset, and the message is still sent.
        if (dto.getStatus() == 2) {
            statusDto.setStatus(CheckRecord.JOB_STATUS_RUNNING);
            // 任务开始
            robotManagementService.changeOnlineStatus(robotManagement.getRobotSn(), "1", "1");
        } else if (dto.getStatus() == 1) {
            statusDto.setStatus(CheckRecord.JOB_STATUS_PAUSE);
            // 任务暂停
            robotManagementService.changeOnlineStatus(robotManagement.getRobotSn(), "1", "0");
        } else if (dto.getStatus() == 3) {
            statusDto.setStatus(CheckRecord.JOB_STATUS_FINISHED);
            statusDto.setRemark("任务结束：doTaskStatusChange-3,任务结束");
            // 任务结束
            robotManagementService.changeOnlineStatus(robotManagement.getRobotSn(), "1", "0");
            // After an end report, patrol type "3" robots also get a charge command.
            if (patrolType.equals("3")) {
                robotCtrlService.setChargeCmd("3", robotManagement.getRobotSn(), 0);
            }
        } else if (dto.getStatus() == 4) {
            log.info("强制接受任务");
            // On a forced end, the online status call happens only on the serial path above. The
            // record-id path makes no such call.
            statusDto.setStatus(CheckRecord.JOB_STATUS_FINISHED);
            statusDto.setRemark("任务结束：doTaskStatusChange-4,强制结束任务");
        }
        statusDto.setRobotSn(checkRecord.getRobotSn());
        statusDto.setCheckRecordId(checkRecord.getId());
        // Both paths send the new status to this topic.
        kafkaProducerService.sendForgetResult("robot-change-task-status", statusDto);
        return ResultObj.success();
    }

    /**
     * Runs on the changeTaskExecutor pool, so the caller returns at once. If the record's status
     * differs from the new one, it sets the record's fields, moves the robot and saves the record.
     * It then publishes a rescheduling event and cancels the robot's monitoring future.
     */
    @Override
    @Async("changeTaskExecutor")
    public void changeTaskStatus(String robotSn, Integer checkRecordId, String status, String remark) {
        if (checkRecordId == null) {
            //表示任务是走默认流程
            log.error("RobotBusinessServiceImpl changeTaskStatus checkRecordId is null,robotS");
            return;
        }
        CheckRecord checkRecord = checkRecordService.findById(checkRecordId);
        if (checkRecord == null) {
            //表示任务是走默认流程
            log.error("RobotBusinessServiceImpl changeTaskStatus checkRecord is null,checkRecordId:{},robotSn:{}", checkRecordId, robotSn);
            return;
        }
        log.info("任务执行结果更新: {}, {} ", checkRecordId, status);
        // 避免重复更新
        status = Optional.ofNullable(status).orElse(CheckRecord.JOB_STATUS_FINISHED);
        // A record that already has this status is left alone, so repeated calls with the same
        // status do nothing.
        if (checkRecord != null && !checkRecord.getStatus().equals(status)) {
            // A null robotSn falls back to the record's robot.
            String sn = Optional.ofNullable(robotSn).orElse(checkRecord.getRobotSn());
            RobotManagement robotManagement = robotManagementService.findByRobotSn(sn);

            // 记录
            checkRecord.setStatus(status);
            // A missing robot, template or drive type is treated as drive type "3".
            String driveType = Optional.ofNullable(robotManagement).map(RobotManagement::getTemplate).map(Template::getDriveType).orElse("3");
            int navCmd = 0;

            // Finishing stops the robot (navCmd 1), marks it idle and clears its cache.
            if (status.equals(CheckRecord.JOB_STATUS_FINISHED)) {
                checkRecord.setStopTime(new Date());
                checkRecord.setCurrCheckPos("检测结束了");
                checkRecord.setCurrCheckDetailId(0);
                robotManagementService.changeOnlineStatus(sn, "1", "0");
                navCmd = 1;
                // 清除机器人缓存
                robotManagementService.clearCache(sn);
            } else if (status.equals(CheckRecord.JOB_STATUS_PAUSE)) {
                navCmd = 1;
                // 任务暂停
                robotManagementService.changeOnlineStatus(sn, "1", "0");
            } else if (status.equals(CheckRecord.JOB_STATUS_RUNNING)) {
                // navCmd -1 means no motion command is sent. The robot is restarted by
                // republishing the start event with this record id, without checks.
                navCmd = -1;
                // 重新执行，需要把修改为任务执行中
                executeJob(checkRecord.getJobId(), false, checkRecordId,false);
            } else {
                // An unknown status is still written to the record, and navCmd 0 is still sent as
                // a motion command for drive types other than 6.
                log.info("changeTaskStatus 执行更新机器人任务状态，任务状态错误{}", status);
            }
            try {
                // 驱动类型不为6时发送运动控制命令
                if (!"6".equalsIgnoreCase(driveType)) {
                    if (navCmd != -1) {
                        ResultObj ret = robotCtrlService.cmdMotion(driveType, sn, 0, navCmd);
                        if(ret.getCode()!= ResultCode.SUCCESS.getCode()){
                            log.info("changeTaskStatus 发送控制队列命令{}失败:{}", navCmd, ret.getMsg());
                        }
                    }

                } else {
                    // 驱动类型为6的机器人，等待20秒
                    Thread.sleep(20000);
                }
            } catch (Exception e) {
                // A failed motion command is only logged, and the record update still happens.
                log.info("changeTaskStatus 发送控制队列命令{}失败:{}", navCmd, e.getMessage());
            }
            if (StrUtil.isNotBlank(remark)) {
                checkRecord.setRemark(remark);
            }
            // 清空统计数量
            checkRecord.setOmitNum(null);
            checkRecord.setAlarmNum(null);
            checkRecord.setFinishNum(null);
            checkRecord.setTotalNum(null);
            // 记录新的更新的任务
            checkRecordService.update(checkRecord);

            // 触发任务的重新调度
            applicationContext.publishEvent(new RepeatTaskChangeStatus(sn, "", status));

            // 关闭检测线程
            ScheduledFuture<?> scheduledFuture = RobotPatrolUtil.ROBOT_SCHEDULED_FUTURE.get(sn);
            // The robot's monitoring task is cancelled with interruption, after the record update
            // and the rescheduling event.
            if (scheduledFuture != null && !scheduledFuture.isCancelled()) {
                boolean cancel = scheduledFuture.cancel(true);
                log.info("动态检测线程关闭结果 {}", cancel);
            }
        }
    }
}
