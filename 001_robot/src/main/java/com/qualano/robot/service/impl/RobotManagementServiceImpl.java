/*
 * Keeps robot records and patrol runs in step with the hardware: DAO lookups and updates are
 * retried with growing sleeps, goNextStep advances a running task's step lists after each step,
 * and move carries one queue of map positions to the robot. goNextStep moves the finished step
 * between the wait and finished lists, then either republishes the event for the next step or
 * closes the task by updating the step record, sending a Kafka status message, deleting a Redis
 * key and starting the robot's next repeat task. resolveQueue hands the head of a position queue
 * to move. In order, move may change the navigation mode, switch the map and set the initial
 * position, set obstacle sensors, wait for the lift and open a charge-point door, then it sends
 * and starts the pose list or makes a second-location displacement. Per-robot state is shared
 * through static maps on RobotPatrolUtil and BussinessConstants keyed by robot SN or lift IP; move
 * reads and sets these flags and clearCache resets them.
 */
package com.qualano.robot.service.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;

import com.qualano.robot.component.ResultObj;
import com.qualano.robot.constant.ResultCode;
import com.qualano.robot.constant.RobotConstant;
import com.qualano.robot.constants.BussinessConstants;
import com.qualano.robot.constants.ProjectConstants;
import com.qualano.robot.dao.RobotManagementDao;
import com.qualano.robot.dao.RobotMapAreaDao;
import com.qualano.robot.dto.LiftStatusDto;
import com.qualano.robot.dto.RobotAvoidingEnabledDto;
import com.qualano.robot.dto.RobotChangeTaskStatusDto;
import com.qualano.robot.entity.CheckRecord;
import com.qualano.robot.entity.PatrolStepCategory;
import com.qualano.robot.entity.QuartzJob;
import com.qualano.robot.entity.RobotManagement;
import com.qualano.robot.entity.RobotMapArea;
import com.qualano.robot.entity.RobotMapPos;
import com.qualano.robot.entity.RobotPatrolStep;
import com.qualano.robot.entity.TemplatePatrolStep;
import com.qualano.robot.entity.YunTaiConfig;
import com.qualano.robot.model.PatrolledEvent;
import com.qualano.robot.service.CheckRecordService;
import com.qualano.robot.service.HkCameraServie;
import com.qualano.robot.service.KafkaProducerService;
import com.qualano.robot.service.QuartzJobService;
import com.qualano.robot.service.RedisService;
import com.qualano.robot.service.RobotBusinessService;
import com.qualano.robot.service.RobotCtrlService;
import com.qualano.robot.service.RobotManagementService;
import com.qualano.robot.service.RobotPatrolStepService;
import com.qualano.robot.service.XxlJobInfoService;
import com.qualano.robot.topicDto.TopicFinishQueueDto;
import com.qualano.robot.util.PatrolTypeEnum;
import com.qualano.robot.util.QueueStatusEnum;
import com.qualano.robot.util.RobotPatrolUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Queue;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class RobotManagementServiceImpl implements RobotManagementService {

    private static final Logger log = LoggerFactory.getLogger(RobotManagementServiceImpl.class);
    @Resource
    private RobotManagementDao robotManagementDao;
    @Autowired
    private ApplicationContext applicationContext;
    @Autowired
    private CheckRecordService checkRecordService;
    @Autowired
    private KafkaProducerService kafkaProducerService;
    @Autowired
    private RobotPatrolStepService robotPatrolStepService;
    @Autowired
    private RedisService redisService;
    @Autowired
    private RobotCtrlService robotCtrlService;
    @Autowired
    @Lazy
    private RobotBusinessService robotBusinessService;
    @Autowired
    private QuartzJobService quartzJobService;
    @Autowired
    private XxlJobInfoService xxlJobInfoService;
    /**
     * Camera service used by move to turn the pan-tilt head forward before a queue of more than
     * one position is sent.
     */
    @Resource
    private HkCameraServie cameraDao;
    @Autowired
    private RobotMapAreaDao robotMapAreaDao;

    /**
     * Polls the DAO until a robot is found: one immediate lookup plus up to 29 retries, sleeping 1
     * s, 2 s, ... 29 s between them (435 s worst case). Returns null when every lookup misses or
     * any exception occurs; an interrupt ends the wait early and the thread's interrupt flag is
     * restored.
     */
    @Override
    public RobotManagement findByRobotSn(String robotSn) {
        RobotManagement robot = null;
        try {
            int tryCount = 1;
            robot = robotManagementDao.findByRobotSn(robotSn);
            while (robot == null && tryCount < 30) {
                Thread.sleep(1000 * tryCount);
                robot = robotManagementDao.findByRobotSn(robotSn);
                ++tryCount;
            }
        } catch (Exception e) {
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            log.error("RobotManagementServiceImpl findByRobotSn error:{}", e.getMessage());
        }

        return robot;
    }

    /**
     * Same retry shape as findByRobotSn around the status update: up to 30 DAO calls with 1 s to
     * 29 s sleeps while the DAO returns null. Any exception, an interrupt included, is logged and
     * ends the retries with the current result, which may be null; goNextStep ignores the return
     * value.
     */
    @Override
    public RobotManagement changeOnlineStatus(String robotSn, String onlineStatus, String workMode) {
        RobotManagement robot = null;
        try {
            int tryCount = 1;
            robot = robotManagementDao.changeOnlineStatus(robotSn, onlineStatus, workMode);
            while (robot == null && tryCount < 30) {
                Thread.sleep(1000 * tryCount);
                robot = robotManagementDao.changeOnlineStatus(robotSn, onlineStatus, workMode);
                ++tryCount;
            }
        } catch (Exception e) {
            log.error("RobotManagementServiceImpl changeOnlineStatus error:{}", e.getMessage());
        }

        return robot;
    }

    /**
     * Runs on the patrolTaskExecutor pool, so the publisher is not blocked and exceptions thrown
     * here do not reach it.
     */
    @Override
    @Async("patrolTaskExecutor")
    public void goNextStep(PatrolledEvent patrolledEvent) {
        CheckRecord checkRecord = checkRecordService.findById(patrolledEvent.getCheckRecordId());
        // A missing record maps to status "-1" and id -1, so it fails the running check below
        // instead of throwing; only a running record advances.
        String recordStatus = Optional.ofNullable(checkRecord).map(CheckRecord::getStatus).orElse("-1");
        Integer recordId = Optional.ofNullable(checkRecord).map(CheckRecord::getId).orElse(-1);
        if (!Objects.equals(recordStatus, CheckRecord.JOB_STATUS_RUNNING)) {
            log.info("实际上任务非进行中，步骤还是执行 {}", recordId);
            // A paused task keeps its event in ROBOT_PATROLLED_EVENT_DATA under the robot SN;
            // clearCache and the final-step branch remove that entry.
            if (Objects.equals(recordStatus, CheckRecord.JOB_STATUS_PAUSE)) {
                // 暂停的任务存入缓存
                RobotPatrolUtil.ROBOT_PATROLLED_EVENT_DATA.put(patrolledEvent.getRobotManagement().getRobotSn(), patrolledEvent);
                log.info("任务暂停，缓存任务信息");
            }
            return;
        }

        LinkedList<TemplatePatrolStep> waitStep = patrolledEvent.getWaitStep();
        LinkedList<TemplatePatrolStep> finishStep = patrolledEvent.getFinishStep();
        // 步骤完成了 = 没有等待步骤 = 已完成步骤为0
        if (waitStep.isEmpty() && finishStep.isEmpty()) {
            return;
        }
        // The step that just completed is the head of the wait list; it is moved to the tail of
        // the finished list.
        finishStep.addLast(waitStep.poll());

        boolean hasNextStep = true;
        // When the wait list runs dry the two lists swap, so the finished steps become the next
        // round's wait list. Example: wait [A,B], finish [] gives wait [B], finish [A] after one
        // call, then wait [], finish [A,B], which swaps to wait [A,B], finish [].
        if (waitStep.size() == 0) {
            waitStep = finishStep;
            finishStep = new LinkedList<>();
        }

        patrolledEvent.setWaitStep(waitStep);
        patrolledEvent.setFinishStep(finishStep);

        if (checkRecord.getPatrolType().equals(PatrolTypeEnum.ROBOT_INSPECTION)) {
            // 点位已走完时，下一步不是去充电则结束
            LinkedList<Integer> posIdList = patrolledEvent.getPosIdList();
            if (CollectionUtil.isEmpty(posIdList)) {
                // After the move above the wait list holds at least one entry, so getFirst has an
                // element; a missing category falls back to a new PatrolStepCategory, and the
                // action is lower-cased so any casing of "gocharge" matches.
                PatrolStepCategory nextStepCategory = Optional.ofNullable(patrolledEvent).map(PatrolledEvent::getWaitStep)
                        .map(LinkedList::getFirst).map(TemplatePatrolStep::getPatrolStepCategory).orElse(new PatrolStepCategory());
                if (!nextStepCategory.getAction().toLowerCase().contains("gocharge")) {
                    hasNextStep = false;
                }
            }
        } else if (checkRecord.getPatrolType().equals(PatrolTypeEnum.ROBOT_TRANSPORT)) {
            // For transport, an empty finished list occurs only right after the swap, meaning
            // every step in the round has run, so the task ends.
            if(finishStep.size() == 0){
                hasNextStep = false;
            }
        }
        if (hasNextStep) {
            // The same event object, now carrying the updated lists, is republished through the
            // Spring context for the next step's listeners.
            applicationContext.publishEvent(patrolledEvent);
        } else {
            log.info("进行最后的一步的操作");
            // Final step: the robot row gets online status "1" and work mode "0", and its cached
            // paused event is dropped.
            changeOnlineStatus(patrolledEvent.getRobotManagement().getRobotSn(), "1", "0");
            RobotPatrolUtil.ROBOT_PATROLLED_EVENT_DATA.remove(patrolledEvent.getRobotManagement().getRobotSn());
            RobotPatrolStep robotPatrolStep = patrolledEvent.getRobotPatrolStep();
            // The step record, when present, is marked status 1 with the event's message as its
            // remark.
            if (robotPatrolStep != null) {
                robotPatrolStep.setStatus(1);
                robotPatrolStep.setRemark(patrolledEvent.getMsg());
                robotPatrolStepService.update(robotPatrolStep);
            }

            // 改变任务状态
            RobotChangeTaskStatusDto dto2 = new RobotChangeTaskStatusDto();
            dto2.setRobotSn(checkRecord.getRobotSn());
            dto2.setStatus(CheckRecord.JOB_STATUS_FINISHED);
            dto2.setCheckRecordId(checkRecord.getId());
            kafkaProducerService.sendForgetResult("robot-change-task-status", dto2);
            redisService.del(patrolledEvent.getRobotManagement().getRobotSn() + ".robot_patrol_step");
            // 马上进行下一个任务
            robotBusinessService.doNextRepeatTask(patrolledEvent.getRobotManagement().getRobotSn());
        }
    }

    /**
     * Reads, without removing, the head of the position queue and passes it to move. The map key
     * is the work mode: the loop keeps the last key in iteration order, so a one-entry map
     * {2=[p1,p2]} gives mode 2 and list [p1,p2]. An empty queue makes peek return null and the
     * loop throw; move's ResultObj is dropped and its exceptions propagate.
     */
    @Override
    public void resolveQueue(RobotManagement robot, Queue<Map<Integer, List<RobotMapPos>>> posQueue) throws Exception {
        Map<Integer, List<RobotMapPos>> posMap = posQueue.peek();
        Integer type = 0;
        for (Integer key : posMap.keySet()) {
            type = key;
        }
        List<RobotMapPos> posList = posMap.get(type);
        this.move(robot, posList, type);
    }

    /**
     * Stops the robot's motion, then sets every running Quartz job to not started. When the job
     * has an XXL id, the XXL-JOB status is changed before the Quartz update. The lock is on the
     * interned robot SN.
     */
    @Override
    public void stopAllJob(RobotManagement robotManagement) {
        String robotSn = robotManagement.getRobotSn();
        // Interning makes every caller with the same SN text lock on one String instance, so two
        // stops for one robot run one after the other while different robots proceed in parallel.
        synchronized (robotSn.intern()) {
            String patrolType = robotManagement.getTemplate().getPatrolType();
            // Motion is stopped first, with 0 as the work-mode argument, before any job record
            // changes.
            robotCtrlService.cmdMotion(patrolType, robotSn, 0, RobotConstant.MOTION_STOP);
            List<QuartzJob> quartzJobs = quartzJobService.findByRobotALLJob(robotSn);
            if (CollUtil.isNotEmpty(quartzJobs)) {
                for (QuartzJob quartzJob : quartzJobs) {
                    // Only jobs in the running state are reset; jobs in any other state are left
                    // as they are.
                    if (quartzJob.getJobStatus().equals(QuartzJob.JOB_STATUS_RUNNING)) {
                        quartzJob.setJobStatus(QuartzJob.JOB_STATUS_NO_START);
                        if (quartzJob.getXxlJobId() != null) {
                            xxlJobInfoService.changeTaskStatus(quartzJob, 2);
                        }

                        quartzJobService.update(quartzJob);
                    }
                }
            }

        }
    }

    @Override
    public void goCharge(String robotSn) {
    }

    /**
     * Resets per-robot runtime state in the static maps: the change-map and set-position wait
     * flags are set to false rather than removed, while the charge, lift-wait, last-queue-end,
     * QR-trace queue and paused-event entries are removed.
     */
    @Override
    public void clearCache(String robotSn) {
        log.info("清除一些map缓存");
        BussinessConstants.ROBOT_CHARGE_FLAG_MAP.remove(robotSn);
        RobotPatrolUtil.ROBOT_WAIT_CHANGE_MAP_FLAG.put(robotSn, false);
        RobotPatrolUtil.ROBOT_WAIT_SET_POS_FLAG.put(robotSn, false);
        // Lift flags are keyed by the lift's outside IP, not the SN, so they are cleared only when
        // this robot has a recorded lift; the elevator signal is then set to 0. The SN-to-IP entry
        // itself is kept.
        if (RobotPatrolUtil.ROBOT_SN_LIFT_OUTSIDE_IP.containsKey(robotSn)) {
            String liftOutsideIp = RobotPatrolUtil.ROBOT_SN_LIFT_OUTSIDE_IP.get(robotSn);
            RobotPatrolUtil.LIFT_GET_STATUS_FLAG.remove(liftOutsideIp);
            RobotPatrolUtil.LIFT_HOLD_OPEN_FLAG.remove(liftOutsideIp);
            robotCtrlService.setElevatorSignal(robotSn, 0);
            log.info("清除电梯标志");
        }
        RobotPatrolUtil.ROBOT_WAIT_LIFT_FLAG.remove(robotSn);
        RobotPatrolUtil.LAST_QUEUE_END_POS.remove(robotSn);
        BussinessConstants.ROBOT_TRACE_QRCODE_QUEUE_MAP.remove(robotSn);
        RobotPatrolUtil.ROBOT_PATROLLED_EVENT_DATA.remove(robotSn);
    }


    /**
     * 下发点位队列并启动导航，必要时切换导航模式、地图并等待电梯
     */
    private ResultObj move(RobotManagement robot, List<RobotMapPos> posList, Integer workMode) throws Exception {
        // The drive type selects the control protocol for nav-mode reads, mode changes and
        // pose-list calls; map switching and the initial position use the reloaded robot's
        // template instead.
        String type = robot.getTemplate().getDriveType();
        String robotSn = robot.getRobotSn();
        // Stays 0.0 unless a second-location lift case sets it; at the end a non-zero value moves
        // the robot by that distance, and zero sends a synthetic queue-finished message instead.
        double secLocationMoveDistance = 0.0;
        // 根据地图比较是否要等待切换地图
        if (posList != null && !posList.isEmpty()) {
            RobotMapPos robotMapPos = posList.get(0);
            String nextPosType = robotMapPos.getType();
            // Type of the previous queue's end position; with no recorded end position it defaults
            // to "1", which matches none of the lift cases below.
            String lastPosType = Optional.ofNullable(RobotPatrolUtil.LAST_QUEUE_END_POS.get(robot.getRobotSn())).map(RobotMapPos::getType).orElse("1");

            //当上一队列是二次定位/或者就是在电梯问题点上导航到电梯内/或者电梯导航到电梯问题点,需要用前一个队列判断
            Integer lastWorkMode = (Integer) robotCtrlService.getNavMode(type, robotSn).getData();
            log.info("robot:{},lastWorkMode:{}", robot.getRobotSn(), lastWorkMode);

            // Three lift transitions are handled in second-location mode: type 5 to 6, 6 to 6, and
            // 6 to 5. Each writes the robot's current map code into the position, so the
            // map-switch check finds no difference, and each keeps workMode at the current mode,
            // so no mode change is sent. A copy of the position is stored in SEC_LOCATION_FAKE_POS
            // for the robot.
            if (Objects.equals(lastWorkMode, RobotConstant.MODE_2ND_LOCATION)) {
                RobotMapPos fakePos = new RobotMapPos();
                log.info("二次定位虚拟数据,lastType:{},nextType:{}", lastPosType, nextPosType);
                //电梯问题点到电梯内
                if (Objects.equals(nextPosType, "6") && Objects.equals(lastPosType, "5")) {
                    log.info("二次定位进电梯");
                    //强制传地图
                    robotMapPos.setMapCode(robot.getMapCode());
                    robotMapPos.setSecLocationMoveDistance(0.0);
                    // On entering, the distance comes from the previous queue's end position and
                    // defaults to 0.0; the copy is taken after this position's own distance was
                    // zeroed.
                    secLocationMoveDistance = Optional.ofNullable(RobotPatrolUtil.LAST_QUEUE_END_POS.get(robot.getRobotSn())).map(RobotMapPos::getSecLocationMoveDistance).orElse(0.0);
                    workMode = lastWorkMode;
                    BeanUtil.copyProperties(robotMapPos, fakePos);
                    RobotPatrolUtil.SEC_LOCATION_FAKE_POS.put(robotSn, fakePos);
                }


                // 电梯内
                if (Objects.equals(nextPosType, "6") && Objects.equals(lastPosType, "6")) {
                    log.info("二次定位电梯内");
                    //强制传地图
                    robotMapPos.setMapCode(robot.getMapCode());
                    robotMapPos.setSecLocationMoveDistance(0.0);
                    workMode = lastWorkMode;

                    // Inside the lift no displacement is made, so the zero-distance branch at the
                    // end sends the synthetic finish.
                    secLocationMoveDistance = 0.0;
                    BeanUtil.copyProperties(robotMapPos, fakePos);
                    RobotPatrolUtil.SEC_LOCATION_FAKE_POS.put(robotSn, fakePos);
                }
                //电梯到问题点
                if (Objects.equals(nextPosType, "5") && Objects.equals(lastPosType, "6")) {
                    log.info("二次定位出电梯");
                    //记录真实地图
                    String trueMapCode = robotMapPos.getMapCode();
                    //强制传地图
                    secLocationMoveDistance = -Optional.ofNullable(robotMapPos.getSecLocationMoveDistance()).orElse(0d);
                    robotMapPos.setMapCode(robot.getMapCode());
                    robotMapPos.setSecLocationMoveDistance(0.0);
                    workMode = lastWorkMode;

                    BeanUtil.copyProperties(robotMapPos, fakePos);
                    //强制传地图
                    fakePos.setMapCode(trueMapCode);
                    RobotPatrolUtil.SEC_LOCATION_FAKE_POS.put(robotSn, fakePos);
                }
            }

            // A mode change is followed by a fixed 2.5 s pause before continuing.
            if (!Objects.equals(lastWorkMode, workMode)) {
                robotCtrlService.setNavMode(type, robotSn, workMode);
                Thread.sleep(2500);
                log.info("{} nav mode {} -> {}", robotSn, lastWorkMode, workMode);
            }
            // 地图不相同,切换地图
            String nextMapCode = robotMapPos.getMapCode();
            // The robot is reloaded, which can take up to 435 s through findByRobotSn's retries; a
            // null result aborts the task with an exception.
            robot = findByRobotSn(robotSn);
            if (robot == null) {
                log.error("{}查询机器人信息失败,结束任务", robotSn);
                throw new Exception("查询机器人信息失败，任务结束");
            }
            // A blank map code on the position never triggers a switch.
            if (StrUtil.isNotBlank(nextMapCode) && !Objects.equals(nextMapCode, robot.getMapCode())) {
                log.info("切换地图 nexMapCode:{},robot changeMap:{},equals:{}", nextMapCode, robot.getRobotMap().getMapCode(), Objects.equals(nextMapCode, robot.getMapCode()));
                //切换地图需要切换数据库地图(单点更新)
               robot = changeMap(robotSn, nextMapCode);
                if (robot == null) {
                    log.error("{}切换数据库地图失败,结束任务", robotSn);
                    throw new Exception("切换地图失败告警-更新数据库地图失败，任务结束");
                }
                //切换完地图后清除缓存
                redisService.del("hit:findByRobotSn::class com.qualano.robot.service.impl.RobotManagementServiceImpl" + robot.getRobotSn());
                log.info("清redis缓存robotManagement信息");

                int switchMapRetryTime = 0;
                // 如果切换地图失败重试
                RobotPatrolUtil.ROBOT_WAIT_CHANGE_MAP_FLAG.put(robotSn, false);
                RobotPatrolUtil.ROBOT_WAIT_SET_POS_FLAG.put(robotSn, false);
                boolean switchMapOkFlag = false;
                boolean initPosOkFlag = false;
                ResultObj ret;
                // Up to 36 switch attempts, 5 s apart after failures, about three minutes. A
                // success whose data is not "1" ends the loop without setting the initial
                // position; data "1" leads to a 10 s settle and then the initial-position retries.
                while (!switchMapOkFlag && switchMapRetryTime < 36) {
                    ret = robotCtrlService.switchMap(robot.getTemplate().getDriveType(), robotSn, robot.getRobotMap());
                    log.info("robot:{} move change map{} result:{}", robotSn, robot.getRobotMap(), ret.getCode());
                    switchMapOkFlag = ret.getCode() == ResultCode.SUCCESS.getCode();
                    if (ret.getCode() == ResultCode.SUCCESS.getCode() && "1".equalsIgnoreCase(String.valueOf(ret.getData()))) {
                        //切完地图，重新设置该地图点位,需等待定位完成
                        //切换地图后需要时间定位
                        Thread.sleep(10000);
                        int initPosRetryTime = 0;
                        // Every initial-position attempt, a successful one included, is followed
                        // by a 5 s sleep; 36 attempts take about three minutes.
                        while (!initPosOkFlag && initPosRetryTime < 36) {
                            ResultObj resultObj = robotCtrlService.setInitPos(robot.getTemplate().getDriveType(), robotSn, robotMapPos.getPosx().floatValue(), robotMapPos.getPosy().floatValue(), robotMapPos.getYaw().floatValue());
                            log.info("设置初始位置" + resultObj.toString());
                            Thread.sleep(5000);
                            initPosOkFlag = resultObj.getCode() == ResultCode.SUCCESS.getCode();
                            ++initPosRetryTime;

                            if (!initPosOkFlag) {
                                // A failed attempt still counts as done when
                                // ROBOT_WAIT_SET_POS_FLAG holds true for the robot or has no
                                // entry.
                                initPosOkFlag = Optional.ofNullable(RobotPatrolUtil.ROBOT_WAIT_SET_POS_FLAG.get(robotSn)).orElse(true);
                                log.info("设置初始位置失败，重试" + initPosRetryTime);
                            }
                        }
                        if (!initPosOkFlag) {
                            log.error("{}设置初始位置-3分钟重试36次失败,结束任务", robotSn);
                            throw new Exception("设置初始位置失败告警-设置初始位置3分钟重试36次失败，结束任务");
                        }
                    } else if (ret.getCode() != ResultCode.SUCCESS.getCode()) {
                        log.info("切换地图失败，重试" + switchMapRetryTime);
                        // A failed switch likewise counts as done when ROBOT_WAIT_CHANGE_MAP_FLAG
                        // is true or missing; the flag is checked before the 5 s wait.
                        switchMapOkFlag = Optional.ofNullable(RobotPatrolUtil.ROBOT_WAIT_CHANGE_MAP_FLAG.get(robotSn)).orElse(true);
                        Thread.sleep(5000);
                        ++switchMapRetryTime;
                    }
                }
                if (!switchMapOkFlag) {
                    log.error("{}切换地图-3分钟重试36次失败,结束任务", robotSn);
                    throw new Exception("切换地图失败告警-切换地图3分钟重试36次失败，结束任务");
                }
                // 重置等待标志
                RobotPatrolUtil.ROBOT_WAIT_CHANGE_MAP_FLAG.put(robotSn, false);
                RobotPatrolUtil.ROBOT_WAIT_SET_POS_FLAG.put(robotSn, false);
            }
            // 开启/关闭激光雷达避障
            if ("1".equalsIgnoreCase(robot.getTemplate().getOpenDoor())) {
                int cmd = -1;
                String openOrClose = "";
                if ("1".equalsIgnoreCase(robotMapPos.getCloseSonar())) {
                    cmd = 0;
                    openOrClose = "关闭";
                } else if ("0".equalsIgnoreCase(robotMapPos.getCloseSonar())) {
                    cmd = 1;
                    openOrClose = "开启";
                }
                if (cmd != -1) {
                    robotCtrlService.cmdNavLidar(robot.getRobotSn(), cmd);
                    Thread.sleep(1000);
                    Integer status = (Integer) robotCtrlService.getNavLidar(robot.getRobotSn()).getData();

                    // 激光雷达返回状态与设置不同则重试
                    int tryCount = 1;
                    // One initial command plus up to five retries, waiting 1 s to 5 s; a mismatch
                    // after that is only logged and the move continues.
                    for (; status != cmd && tryCount < 6; ++tryCount) {
                        robotCtrlService.cmdNavLidar(robot.getRobotSn(), cmd);
                        Thread.sleep(tryCount * 1000);
                        status = (Integer) robotCtrlService.getNavLidar(robot.getRobotSn()).getData();
                    }
                    if (status != cmd) {
                        log.info("{}来到激光雷达{}点位{}，重复{}次尝试{}雷达失败,status:{}", robot.getRobotSn(), openOrClose, robotMapPos.getName(), tryCount, openOrClose, status);
                    } else {
                        log.info("{}来到激光雷达{}点位{}，{}雷达避障成功,status:{}", robot.getRobotSn(), openOrClose, robotMapPos.getName(), openOrClose, status);
                    }
                }
            } else {
                // 根据点位设置避障
                RobotAvoidingEnabledDto dto = new RobotAvoidingEnabledDto();
                dto.setAntiCollision(1);
                dto.setFallPrevention(1);
                dto.setInfraRed(1);
                dto.setMicroMeterWaveLidar(1);
                dto.setRadar(1);
                dto.setUltrasonicEnabled(1);
                dto.setRobotSn(robot.getRobotSn());
                List<RobotMapArea> mapAreas = robotMapAreaDao.findByMapCode(robot.getMapCode());
                Boolean flag = mapAreas != null && !mapAreas.isEmpty();
                log.info("区域激光flag{}", flag);


                if (!flag) {
                    log.info("没有区域关激光功能，使用点位关激光功能");
                    // A closeSonar of "1" disables ultrasonic, plus radar and the nav lidar when
                    // ProjectConstants.isNDSDJXB is set. Any other value sends the all-enabled DTO
                    // and, under the same constant, turns the nav lidar on.
                    if ("1".equalsIgnoreCase(robotMapPos.getCloseSonar())) {
                        // 关闭超声
                        dto.setUltrasonicEnabled(0);
                        if (ProjectConstants.isNDSDJXB) {
                            // 关闭雷达
                            robotCtrlService.cmdNavLidar(robotSn, 0);
                            dto.setRadar(0);
                        }
                        robotCtrlService.setUltrasonicEnabled(dto, robot.getTemplate().getDriveType());
                    } else {
                        // 开启超声
                        robotCtrlService.setUltrasonicEnabled(dto, robot.getTemplate().getDriveType());
                        if (ProjectConstants.isNDSDJXB) {
                            // 开启雷达
                            robotCtrlService.cmdNavLidar(robotSn, 1);
                        }

                    }

                }
            }

            // Leaving the lift (6 to 5) and entering it (5 to 6) both arm the lift wait flag; the
            // loop below clears it.
            if (Objects.equals(nextPosType, "5") && Objects.equals(lastPosType, "6")) {
                log.info("7、机器人准备出电梯");
                RobotPatrolUtil.ROBOT_WAIT_LIFT_FLAG.put(robotSn, true);
            }
            if (Objects.equals(nextPosType, "6") && Objects.equals(lastPosType, "5")) {
                log.info("4、机器人准备进电梯");
                RobotPatrolUtil.ROBOT_WAIT_LIFT_FLAG.put(robotSn, true);
            }

            int tryCount = 0;
            int successTime = 0;
            //目标楼层与电梯状态一致
            RobotPatrolUtil.LIFT_STATUS.clear();
            boolean waitFlag = Optional.ofNullable(RobotPatrolUtil.ROBOT_WAIT_LIFT_FLAG.get(robotSn)).orElse(false);
            // Polls once per second for up to 360 passes (6 minutes) while the wait flag is true.
            // The lift at the position's outside IP must report the position's floor with front
            // door status 1 on two passes before the flag is set false. Example: pass 1 matches
            // (count 1), pass 2 sees the door closed (count reset, floor resent to the inside IP),
            // and passes 3 and 4 match, so the loop exits.
            while (waitFlag && tryCount < 360) {
                LiftStatusDto liftStatusDto = RobotPatrolUtil.LIFT_STATUS.get(robotMapPos.getLiftIpOut());
                if (liftStatusDto != null) {
                    if (Objects.equals(liftStatusDto.getCurrentFloor(), robotMapPos.getCurrentFloor())
                            && Objects.equals(liftStatusDto.getFrontDoorStatus(), 1)) {
                        successTime++;
                        log.info("4-7、电梯门开，获取到开门状态第{}次", successTime);
                        if (successTime >= 2) {
                            RobotPatrolUtil.ROBOT_WAIT_LIFT_FLAG.put(robotSn, false);
                            log.info("4-7、准备进/出电梯");
                        }
                    } else {
                        // 重新发楼层
                        if (successTime != 0) {
                            successTime = 0;
                            robotCtrlService.sendFloor(robotMapPos.getLiftIpInside(), robotMapPos.getCurrentFloor());
                            log.info("4-7、电梯门又关上了，重新记次数,并发次内呼" + robotMapPos.getCurrentFloor());
                        }
                    }
                }

                // If the robot's flag entry is removed or null, e.g. after clearCache, the wait
                // ends and move returns a failed result without throwing.
                if (RobotPatrolUtil.ROBOT_WAIT_LIFT_FLAG.isEmpty() || !RobotPatrolUtil.ROBOT_WAIT_LIFT_FLAG.containsKey(robotSn) || RobotPatrolUtil.ROBOT_WAIT_LIFT_FLAG.get(robotSn) == null) {
                    log.info("跳出等待电梯开门循环");
                    return ResultObj.failed();
                }
                waitFlag = Optional.ofNullable(RobotPatrolUtil.ROBOT_WAIT_LIFT_FLAG.get(robotSn)).orElse(false);
                ++tryCount;
                Thread.sleep(1000);
            }

            // Reaching 360 passes is reported as a lift timeout and ends the task.
            if (tryCount >= 360) {
                log.error("{}等待电梯超时告警-6分钟,结束任务", robotSn);
                throw new Exception("等待电梯超时告警-等待电梯超时6分钟，结束任务");
            }

            // 只是路过电梯点
            if (Objects.equals(nextPosType, "1") && Objects.equals(lastPosType, "5")) {
                robotCtrlService.setElevatorSignal(robot.getRobotSn(), 0);
                log.info("只是路过电梯点,关闭电梯标志");
                RobotPatrolUtil.LIFT_GET_STATUS_FLAG.put(RobotPatrolUtil.LAST_QUEUE_END_POS.get(robot.getRobotSn()).getLiftIpOut(), false);
                RobotPatrolUtil.LIFT_HOLD_OPEN_FLAG.put(RobotPatrolUtil.LAST_QUEUE_END_POS.get(robot.getRobotSn()).getLiftIpOut(), false);
            }
            // At a charge point (type 2) whose openDoor is "1", the door is commanded open and its
            // status read every 3 s for up to 59 attempts (about 177 s); success is followed by a
            // 5 s wait.
            if (Objects.equals(nextPosType, "2") && Objects.equals(robotMapPos.getOpenDoor(), "1")) {
                tryCount = 1;
                int status = 0;
                while (status != 1 && tryCount < 60) {
                    robotCtrlService.setDoorSwitch(robotSn, 1);
                    Thread.sleep(3000);
                    status = (Integer) robotCtrlService.getDoorSwitchStatus(robotSn).getData();
                    log.info("robot:{},{} open door,status{}", robotSn, tryCount, status);
                    ++tryCount;
                }
                if (status != 1) {
                    log.info("{}充电点，开门失败，status:{}", robotSn, status);
                    throw new Exception("门禁告警-充电点，重试60次开门失败，任务结束");
                }
                log.info("{}充电点，开门成功，status:{}", robotSn, status);
                Thread.sleep(5000);
            }
        }
        // No pose list is sent in second-location mode: a non-zero distance is passed to
        // location2NDMoveDistance, and zero publishes a queue-finished message with task id
        // "secLocationMove" on robot-finish-2d-QUEUE.
        if (Objects.equals(workMode, RobotConstant.MODE_2ND_LOCATION)) {
            if (secLocationMoveDistance != 0.0) {
                //二次定位时，队列需要位移
                ResultObj resultObj = robotCtrlService.location2NDMoveDistance(robotSn, secLocationMoveDistance);
                log.info("{}二次定位的位移:{}m,result{}", robotSn, secLocationMoveDistance, resultObj.getCode());
            } else {
                log.info("{}二次定位的位移{}m,直接发队列完成", robotSn, 0);
                TopicFinishQueueDto dto = new TopicFinishQueueDto();
                dto.setTaskStatus(QueueStatusEnum.OVER.getKey());
                dto.setTaskId("secLocationMove");
                dto.setRobotSn(robotSn);
                kafkaProducerService.sendForgetResult("robot-finish-2d-QUEUE", dto);
            }

            return ResultObj.success();
        } else {
            // Any exception from collecting names or turning the pan-tilt head is swallowed, so
            // the queue is still sent.
            try {
                List<String> poseNames = posList.stream().map(RobotMapPos::getName).collect(Collectors.toList());
                
                if (poseNames.size() > 1) {
                    ResultObj resultObj = cameraDao.moveYunTaiByType(robot, YunTaiConfig.YUNTAI_FRONT_CHECK);
                    if(resultObj.getCode() == ResultObj.success().getCode()){
                        log.info("云台朝前");
                    }
                }
                log.info("准备下发执行的队列是:" + poseNames.toString());
            } catch (Exception e) {
            }

            // Up to 19 setPoseList calls with waits of 1 s to 18 s (171 s in total), then the task
            // ends with an exception.
            int tryCount = 1;

            ResultObj resultObj = robotCtrlService.setPoseList(type, robotSn, workMode, posList);
            while (resultObj.getCode() != ResultCode.SUCCESS.getCode() && tryCount < 19) {
                log.info("{}第{}次下发队列失败", robotSn, tryCount);
                Thread.sleep(1000 * tryCount);
                resultObj = robotCtrlService.setPoseList(type, robotSn, workMode, posList);
                ++tryCount;
            }

            if (resultObj.getCode() == ResultCode.SUCCESS.getCode()) {
                // Once the queue is accepted there is a 500 ms pause, then the motion start is
                // retried in the same way.
                Thread.sleep(500);
                log.info("{}启动队列", robotSn);
                tryCount = 1;
                resultObj = robotCtrlService.cmdMotion(type, robotSn, workMode, RobotConstant.MOTION_START);

                while (resultObj.getCode() != ResultCode.SUCCESS.getCode() && tryCount < 19) {
                    String msg = Optional.ofNullable(resultObj.getMsg()).orElse("1");
                    // A start failure whose message contains "初始化" aborts at once instead of
                    // retrying; a null message defaults to "1", so the check cannot throw.
                    if (msg.contains("初始化")) {
                        log.info("{}未初始化位置", robotSn);
                        throw new Exception("设置队列失败告警-未初始化位置，启动队列失败，任务结束");
                    }
                    log.info("{}第{}次启动队列失败", robotSn, tryCount);
                    Thread.sleep(1000 * tryCount);
                    resultObj = robotCtrlService.cmdMotion(type, robotSn, workMode, RobotConstant.MOTION_START);
                    ++tryCount;
                }
                if (resultObj.getCode() != ResultCode.SUCCESS.getCode()) {
                    log.info("{}重复{}次尝试启动队列失败，任务结束", robotSn, tryCount);
                    throw new Exception("设置队列失败告警-多次尝试启动队列失败，任务结束");
                }
                return ResultObj.success();

            } else {
                log.info("{}重复{}次下发队列失败，任务结束", robotSn, tryCount);
                throw new Exception("设置队列失败告警-多次参数设置队列失败，任务结束");
            }
        }

    }

    /**
     * Same retry pattern as findByRobotSn around the DAO map change: one call plus up to 29
     * retries with 1 s to 29 s sleeps while it returns null. Returns the updated robot or null,
     * and move treats null as fatal.
     */
    @Override
    public RobotManagement changeMap(String robotSn, String mapCode) {
        RobotManagement robot = null;
        try {
            int tryCount = 1;
            robot = robotManagementDao.changeMap(robotSn, mapCode);
            while (robot == null && tryCount < 30) {
                Thread.sleep(1000 * tryCount);
                robot = robotManagementDao.changeMap(robotSn, mapCode);
                ++tryCount;
            }
        } catch (Exception e) {
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            log.error("RobotManagementServiceImpl changeMap error:{}", e.getMessage());
        }

        return robot;
    }
}
