/*
 * Exposes HTTP endpoints under "business" for sending robots to a station or charger, stopping
 * them, managing tasks and reading arm status. Task endpoints hand their parameters straight to
 * RobotBusinessService. The motion endpoints first look up the robot, send MOTION_STOP through
 * RobotCtrlService with its drive type, and then build a PatrolledEvent that WheelGoTarget or
 * WheelGoCharge consumes. State is shared with other code through static maps: the charge-cancel
 * flags and warning set in BussinessConstants, the active patrol events in RobotPatrolUtil, and
 * the arm polling threads in NdsdArmConstants.
 */
package com.qualano.robot.controller;

import com.qualano.robot.constant.RobotConstant;
import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.constants.BussinessConstants;
import com.qualano.robot.constants.NdsdArmConstants;
import com.qualano.robot.dto.AddRepeatTaskDto;
import com.qualano.robot.dto.CheckRecordTaskChangeDto;
import com.qualano.robot.dto.RealManArmStateDto;
import com.qualano.robot.entity.CheckRecord;
import com.qualano.robot.entity.RobotManagement;
import com.qualano.robot.model.PatrolledEvent;
import com.qualano.robot.robotAction.WheelGoCharge;
import com.qualano.robot.robotAction.WheelGoTarget;
import com.qualano.robot.service.CheckRecordService;
import com.qualano.robot.service.KafkaProducerService;
import com.qualano.robot.service.RobotBusinessService;
import com.qualano.robot.service.RobotCtrlService;
import com.qualano.robot.service.RobotManagementService;
import com.qualano.robot.util.RealManStatusThread;
import com.qualano.robot.util.RobotChargeEnum;
import com.qualano.robot.util.RobotPatrolUtil;

import io.swagger.annotations.Api;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 机器人相关业务处理
 */
@RestController
@RequestMapping("business")
@Api(tags = "机器人相关业务处理")
public class BusinessController {

    private static final Logger log = LoggerFactory.getLogger(BusinessController.class);
    @Autowired
    private RobotBusinessService robotBusinessService;

    @Autowired
    private WheelGoTarget wheelGoTarget;
    @Autowired
    private WheelGoCharge wheelGoCharge;

    @Autowired
    private RobotManagementService robotManagementService;
    @Autowired
    private RobotCtrlService robotCtrlService;
    @Autowired
    private KafkaProducerService kafkaProducerService;
    @Autowired
    private CheckRecordService checkRecordService;


    /**
     * 按任务ID执行任务
     *
     * @param taskId 任务ID
     */
    @GetMapping("startJob")
    public ResultObj resultObj(@RequestParam("taskId") Integer taskId) {
        // The task ID is passed with the fixed arguments true, 0 and false, and the service's
        // result is returned as is.
        return robotBusinessService.executeJob(taskId, true, 0, false);
    }

    /**
     * 机器人前往指定站点
     *
     * @param robotSn 机器人编号
     * @param posId   点位ID
     */
    @GetMapping("goStation")
    public ResultObj goStation(@RequestParam("robotSn") String robotSn,
                               @RequestParam("posId") Integer posId) {
        robotManagementService.clearCache(robotSn);
        RobotManagement robot = robotManagementService.findByRobotSn(robotSn);
        // 如果在急停中,强制切换到自动
        robotCtrlService.cmdMotion(robot.getTemplate().getDriveType(), robotSn, 0, RobotConstant.MOTION_STOP);
        // Any status other than NO_CHARGE, including a null data value, counts as charging and
        // takes the cancel path. For example, if getData returns null, Objects.equals(null, code)
        // is false and charging is cancelled.
        Integer chargeStatus = (Integer) robotCtrlService.getChargeStatus(robot.getTemplate().getDriveType(), robot.getRobotSn()).getData();
        boolean flag = false;
        if (!Objects.equals(chargeStatus, RobotChargeEnum.NO_CHARGE.code)) {
            log.info("当前充电状态:{}，取消充电，准备执行前往站点", RobotChargeEnum.MAIN_CMD_MAP.get(chargeStatus));
            robotCtrlService.setChargeCmd(robot.getTemplate().getDriveType(), robotSn, 0);
            // Records in the shared map that this robot is waiting for its charge cancellation
            // before navigating. The flag also decides below whether navigation runs on a separate
            // thread.
            BussinessConstants.ROBOT_WAITING_CANCEL_CHARGE_FLAG_MAP.put(robotSn, true);
            flag = true;
        }
        PatrolledEvent patrolledEvent = new PatrolledEvent();
        patrolledEvent.setRobotManagement(robot);
        // The target is a single-element queue holding the requested posId. The finish and wait
        // step lists start empty, so doAction receives non-null lists.
        LinkedList<Integer> posIdList = new LinkedList<>();
        posIdList.add(posId);
        patrolledEvent.setPosIdList(posIdList);
        patrolledEvent.setFinishStep(new LinkedList<>());
        patrolledEvent.setWaitStep(new LinkedList<>());
        // When a charge was being cancelled, doAction runs on a new thread and the request returns
        // at once. Otherwise doAction runs on the request thread and the response waits for it.
        // Success is returned in both cases, whatever doAction does.
        if (flag) {
            new Thread(() -> {
                log.info("开启线程避免web接口超时");
                wheelGoTarget.doAction(patrolledEvent);
            }).start();
        } else {
            wheelGoTarget.doAction(patrolledEvent);
        }
        return ResultObj.success();
    }

    @GetMapping("goCharge")
    public ResultObj goCharge(@RequestParam("robotSn") String robotSn,
                              @RequestParam("cmd") Integer cmd) {
        robotManagementService.clearCache(robotSn);
        log.info("api-goCharge robotSn:{} ,cmd:{}", robotSn, cmd);
        RobotManagement robot = robotManagementService.findByRobotSn(robotSn);
        robotCtrlService.cmdMotion(robot.getTemplate().getDriveType(), robotSn, 0, RobotConstant.MOTION_STOP);
        // A cmd of 0 only cancels charging and returns the result of setChargeCmd. Any other
        // value, negative ones included, sends the robot to charge and returns success.
        if (cmd == 0) {
            return robotCtrlService.setChargeCmd(robot.getTemplate().getDriveType(), robotSn, 0);
        } else {
            // No position list is set here, unlike goStation; only the robot and the two empty
            // step lists are filled in.
            PatrolledEvent patrolledEvent = new PatrolledEvent();
            patrolledEvent.setRobotManagement(robot);
            patrolledEvent.setFinishStep(new LinkedList<>());
            patrolledEvent.setWaitStep(new LinkedList<>());
            wheelGoCharge.doAction(patrolledEvent);
        }
        return ResultObj.success();
    }

    /**
     * 停止机器人
     */
    @GetMapping("stop")
    public ResultObj stop(@RequestParam("robotSn") String robotSn) {
        RobotManagement robot = robotManagementService.findByRobotSn(robotSn);
        /* 1,清除当前急停, 2,清除该机器人速度 3,清除手柄，切换为非手柄 4,清除任务记录和在线状态 */
        robotCtrlService.cmdMotion(robot.getTemplate().getDriveType(), robotSn, 0, RobotConstant.MOTION_STOP);
        robotCtrlService.setSpeed(robot.getTemplate().getDriveType(), robotSn, "0", "0");
        ResultObj<Integer> navMode = robotCtrlService.getNavMode(robot.getTemplate().getDriveType(), robotSn);
        // The navigation mode is written only when the query succeeded and reported a mode other
        // than 0. A failed query leaves the mode untouched.
        if (navMode.getCode() == ResultObj.success().getCode() && !Objects.equals(navMode.getData(), 0)) {
            robotCtrlService.setNavMode(robot.getTemplate().getDriveType(), robotSn, 0);
        }
        /* 修改任务状态和在线状态 */
        PatrolledEvent patrolledEvent = RobotPatrolUtil.ROBOT_PATROLLED_EVENT_DATA.get(robotSn);
        // An event exists only while this map holds one for the robot. Without it, the task
        // status, online status and running check records are left unchanged, and only the cleanup
        // further down runs.
        if (patrolledEvent != null) {
            robotBusinessService.changeTaskStatus(robotSn, patrolledEvent.getCheckRecordId(), CheckRecord.JOB_STATUS_FINISHED, "web按速度置0按钮");
            robotManagementService.changeOnlineStatus(robotSn, "1", "0");
            /* 结束正在运行的巡检记录 */
            CompletableFuture.runAsync(() -> {
                CheckRecord queryParma = new CheckRecord();
                queryParma.setRobotSn(robot.getRobotSn());
                queryParma.setOrgCode(robot.getOrgCode());
                queryParma.setStatus(CheckRecord.JOB_STATUS_RUNNING);
                PageResultEntity<CheckRecord> runningRecord = checkRecordService.findByModelPage(1, 50, queryParma);
                if (runningRecord != null && runningRecord.getRecords().size() > 0) {
                    List<CheckRecord> listData = runningRecord.getRecords();
                    for (CheckRecord record : listData) {
                        record.setStatus(CheckRecord.JOB_STATUS_FINISHED);
                        record.setStopTime(new Date());
                        record.setRemark("速度置0,停止任务");
                        checkRecordService.update(record);
                    }
                }
            });
        }
        // This cleanup runs whether or not a patrol event was found, so both cancel-auto-charge
        // markers for the robot are always removed.
        robotManagementService.clearCache(robotSn);
        BussinessConstants.ROBOT_CANCEL_AUTO_CHARGE_WARNING_SET.remove(robotSn);
        BussinessConstants.ROBOT_CANCEL_AUTO_CHARGE_FLAG_MAP.remove(robotSn);
        return ResultObj.success();
    }

    /**
     * 机器人添加重复巡检任务
     */
    @PostMapping("addRepeatTask")
    public ResultObj addRepeatTask(@RequestBody AddRepeatTaskDto repeatTaskDto) {
        // The robot serial number, task IDs and cycle from the body are passed to the service
        // unchanged.
        return robotBusinessService.addRepeatTask(repeatTaskDto.getRobotSn(), repeatTaskDto.getTaskIds(), repeatTaskDto.getCycle());
    }


    /**
     * 删除重复巡检任务
     */
    @GetMapping("deleteRepeatTask")
    public ResultObj deleteRepeatTask(@RequestParam(value = "robotSn") String robotSn,
                                      @RequestParam(value = "ids") String ids) {
        log.info("需要删除的任务是 {}, {} ", robotSn, ids);
        // The ids string is passed on unparsed, and the service's result is returned as is.
        return robotBusinessService.deleteRepeatTask(robotSn, ids);

    }

    /**
     * 按任务ID执行任务并等待
     *
     * @param jobId 任务ID
     */
    @GetMapping("startJobWithList")
    public ResultObj startJobWithList(@RequestParam("id") Integer jobId) {
        return robotBusinessService.executeJobWaitForTask(jobId);
    }

    /**
     * 任务启停改变
     */
    @PostMapping("taskControl")
    public ResultObj taskControl(@RequestBody CheckRecordTaskChangeDto taskChangeDto) {
        return robotBusinessService.doTaskStatusChange(taskChangeDto);
    }


    /**
     * 获取机器人机械臂状态
     * 角度和夹爪状态
     */
    @GetMapping("getRealManStatus")
    public ResultObj getRealManStatus(@RequestParam("robotSn") String robotSn) {
        /* 从状态轮询线程读取当前状态 */
        if (NdsdArmConstants.ARM_STATUS_THREAD_MAP.containsKey(robotSn)) {
            RealManStatusThread realManStatusThread = NdsdArmConstants.ARM_STATUS_THREAD_MAP.get(robotSn);
            // Returns the state the polling thread last stored; no new request is made to the arm
            // here.
            RealManArmStateDto armStateDto = realManStatusThread.getArmStateDto();
            return ResultObj.success(armStateDto);
        }
        return ResultObj.failed("机器人未连接");
    }
}
