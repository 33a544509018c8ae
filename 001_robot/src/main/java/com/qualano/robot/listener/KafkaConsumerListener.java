/*
 * Consumes robot messages from several Kafka topics and turns them into database updates,
 * warnings, cache changes and robot commands. Online/offline messages update the robot record,
 * raise capped offline warnings, then either keep or close the current patrol depending on whether
 * the robot kept its pose, and clear its entry in the Redis repeat-task wait list. Task-result
 * messages advance or finish the patrol held in RobotPatrolUtil.ROBOT_PATROLLED_EVENT_DATA, and
 * power messages may pause that patrol and start a charge action. Warning messages are stored at
 * most once per title per ten minutes with a photo and a rendered position image; a fixed set of
 * titles also stops tasks and motion. The listeners share the static flag maps in
 * BussinessConstants and RobotPatrolUtil, keyed by robot serial, plus this bean's own
 * offline-warning counter.
 */
package com.qualano.robot.listener;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.Maps;
import com.qualano.robot.constant.RobotConstant;
import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.constant.ResultCode;
import com.qualano.robot.constant.StatusConstant;
import com.qualano.robot.constants.BussinessConstants;
import com.qualano.robot.constants.ProjectConstants;
import com.qualano.robot.dto.ChangeXxlJobStatusDto;
import com.qualano.robot.dto.RfidDto;
import com.qualano.robot.dto.RobotAutoChargeDto;
import com.qualano.robot.dto.RobotChangeTaskStatusDto;
import com.qualano.robot.dto.kafka.TransportRobotTaskResultDto;
import com.qualano.robot.entity.CheckRecord;
import com.qualano.robot.entity.PointEntity;
import com.qualano.robot.entity.RobotManagement;
import com.qualano.robot.entity.RobotMap;
import com.qualano.robot.entity.RobotMapPos;
import com.qualano.robot.entity.SysWarningRecord;
import com.qualano.robot.entity.Template;
import com.qualano.robot.model.NdsdArmObstacleEvent;
import com.qualano.robot.model.NdsdArmOnlineEvent;
import com.qualano.robot.model.PatrolledEvent;
import com.qualano.robot.model.RepeatTaskChangeStatus;
import com.qualano.robot.model.RepeatTaskEntity;
import com.qualano.robot.robotAction.TransPortGoCharge;
import com.qualano.robot.robotAction.WheelGoCharge;
import com.qualano.robot.service.CheckRecordService;
import com.qualano.robot.service.HkCameraServie;
import com.qualano.robot.service.KafkaProducerService;
import com.qualano.robot.service.PathPlanService;
import com.qualano.robot.service.RealManService;
import com.qualano.robot.service.RedisService;
import com.qualano.robot.service.RobotBusinessService;
import com.qualano.robot.service.RobotCtrlService;
import com.qualano.robot.service.RobotManagementService;
import com.qualano.robot.service.SysWarningRecordService;
import com.qualano.robot.service.XxlJobInfoService;
import com.qualano.robot.service.impl.RobotCtrlServiceImpl;
import com.qualano.robot.topicDto.TopicChangeOnlineDto;
import com.qualano.robot.util.ApplicationContextUtil;
import com.qualano.robot.util.RedisKeyEnum;
import com.qualano.robot.util.RobotPatrolUtil;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import javax.imageio.ImageIO;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.kafka.annotation.KafkaListener;
import org.springframework.stereotype.Component;
import org.springframework.util.StopWatch;

/**
 * Spring keeps one instance of this component, so the offline-warning counter and serverAddress
 * below are shared by every listener call on every consumer thread.
 */
@Component
public class KafkaConsumerListener {

    private static final Logger log = LoggerFactory.getLogger(KafkaConsumerListener.class);

    @Autowired
    private ObjectMapper objectMapper;

    @Autowired
    private RobotManagementService robotManagementService;

    @Autowired
    private RobotCtrlService ctrlService;

    @Autowired
    private RedisService redisService;

    @Autowired
    private ApplicationContext applicationContext;

    @Autowired
    private KafkaProducerService kafkaProducerService;

    @Autowired
    private XxlJobInfoService xxlJobInfoService;

    @Autowired
    private RobotBusinessService robotBusinessService;

    @Autowired
    private WheelGoCharge wheelGoCharge;

    @Autowired
    private HkCameraServie cameraServie;

    @Autowired
    private CheckRecordService checkRecordService;

    @Autowired
    private SysWarningRecordService warningRecordService;

    @Autowired
    private TransPortGoCharge transPortGoChargeService;

    @Autowired
    private PathPlanService pathPlanService;

    @Autowired
    private RealManService realManService;

    /**
     * Root folder for warning output: camera photos and the generated position PNGs are both
     * written under warning/yyyyMMdd inside it.
     */
    @Value("${hit.file.path.check}")
    private String checkFileSavePath;

    /**
     * Root folder from which map images are read; generatePosImg joins it with the robot map's
     * savePath.
     */
    @Value("${hit.file.path.template}")
    private String fileSavePath;

    @Value("${server.port}")
    private String port;

    /**
     * Holds "ip:port/" once the setter below has run; generatePosImg prefixes it to the relative
     * PNG path to form the returned address.
     */
    private String serverAddress;

    @Autowired
    private RobotCtrlServiceImpl robotCtrlService;

    /**
     * Builds the address from the injected IP and the port field, so port must already hold its
     * value when this setter runs. For example, ip "host" with port "8080" gives "host:8080/". No
     * scheme is added.
     */
    @Value("${hit.server.ip}")
    public void setServerAddress(String ip) {
        serverAddress = ip + ":" + port + "/";
    }

    /**
     * 机器人离线告警次数
     */
    private HashMap<String, Integer> OFFLINE_WARNING_TIMES = Maps.newHashMap();

    /**
     * 处理机器人上下线的消息
     */
    @KafkaListener(topics = "robot-change-online")
    public void receiveRobotOnlineStatus(ConsumerRecord<?, ?> record) {
        // Every failure in this handler, including JSON parsing and service calls, ends in the
        // catch below. It is logged with its message only and never reaches the listener
        // container.
        try {
            Optional<?> kafkaMessage = Optional.ofNullable(record.value());
            if (kafkaMessage.isPresent()) {
                // The value is cast to String, so the consumer must deliver string values. Any
                // other type raises ClassCastException, which the catch logs.
                String onlineStatus = (String) record.value();
                log.info("接收到消息是: {}", onlineStatus);
                TopicChangeOnlineDto dto = objectMapper.readValue(onlineStatus, TopicChangeOnlineDto.class);
                RobotManagement robot = robotManagementService.findByRobotSn(dto.getRobotSn());
                if (robot != null) {
                    // Robots whose online status is "-1" are skipped entirely, as the else branch
                    // logs them as disabled: no status change, warning or cache clearing happens
                    // for them.
                    if (!Objects.equals(robot.getOnlineStatus(), "-1")) {
                        //修改在线状态
                        robot.setOnlineStatus(dto.getOnlineStatus());
                        // robotStatus starts at "0" and is passed to changeOnlineStatus further
                        // down. Only the pose-kept branch can raise it to "1", when the running
                        // record matches the in-memory patrol.
                        robot.setWorkStatus("0");
                        String robotStatus = "0";
                        if (Objects.equals(dto.getOnlineStatus(), "1")) {
                            //上线时重置离线告警次数
                            OFFLINE_WARNING_TIMES.put(robot.getRobotSn(), 0);
                            RobotMap robotMap = robot.getRobotMap();
                            Template template = robot.getTemplate();
                            // A missing hasPos value counts as false, so the robot is treated as
                            // having lost its pose and any patrol is closed.
                            boolean hasPose = Optional.ofNullable(dto).map(TopicChangeOnlineDto::getHasPos).orElse(false);
                            // This is null when no patrol is in progress for this serial. The
                            // pose-lost branch uses that to decide whether there is a task to
                            // close.
                            PatrolledEvent patrolledEvent = RobotPatrolUtil.ROBOT_PATROLLED_EVENT_DATA.get(dto.getRobotSn());
                            if (hasPose) {
                                log.info("机器人离线后重新上线，但是位置还在，继续任务");
                                CheckRecord queryParma = new CheckRecord();
                                queryParma.setStatus(CheckRecord.JOB_STATUS_RUNNING);
                                queryParma.setRobotSn(robot.getRobotSn());
                                queryParma.setOrgCode(robot.getOrgCode());
                                // Page 1 with size 1 asks for at most one RUNNING record for this
                                // robot and organisation.
                                PageResultEntity<CheckRecord> runningRecord = checkRecordService.findByModelPage(1, 1, queryParma);
                                if (runningRecord != null && runningRecord.getRecords().size() > 0) {
                                    //运行中的记录须与当前巡检任务一致
                                    if (Objects.equals(Optional.ofNullable(patrolledEvent).map(PatrolledEvent::getCheckRecordId).orElse(-1), runningRecord.getRecords().get(0).getId())) {
                                        robotStatus = "1";
                                    }
                                }
                                // The task status is requested every time a robot comes back
                                // online with its pose, whether or not the records matched.
                                ctrlService.getTaskStatus(robot.getRobotSn());
                            } else {
                                // Pose lost: the active patrol is marked finished and every job of
                                // the robot is stopped. Without an active patrol, only the steps
                                // that follow run.
                                if (patrolledEvent != null) {
                                    log.info("重新上线，位置丢失，关闭任务:" + dto.getRobotSn());
                                    robotBusinessService.changeTaskStatus(dto.getRobotSn(), patrolledEvent.getCheckRecordId(), CheckRecord.JOB_STATUS_FINISHED, "机器人重新上线获取不到位置信息，关闭任务");
                                    robotManagementService.stopAllJob(robot);
                                }
                                // Records in Redis, under business:isInitPos:<serial>, that this
                                // robot's position is not initialised after reconnecting without a
                                // pose.
                                redisService.set("business:isInitPos:" + robot.getRobotSn(), false);
                                if (ProjectConstants.isNDSDJXB) {
                                    applicationContext.publishEvent(new NdsdArmOnlineEvent(robot));
                                }
                                //上线后切换为记录中的地图
                                if (robotMap != null && StrUtil.isNotBlank(robotMap.getType()) && template != null && template.getCommunication().equals("1")) {
                                    ctrlService.switchMap(robot.getTemplate().getDriveType(), robot.getRobotSn(), robotMap);
                                    log.info("robot:{},type:{},switch map:{},type:{}", robot.getRobotSn(), robot.getTemplate().getDriveType(), robotMap.getMapCode(), robotMap.getType());
                                }
                                // Dropping the charging flag lets receiveCharge evaluate this
                                // robot again instead of returning early as already on its way to
                                // charge.
                                BussinessConstants.ROBOT_CHARGE_FLAG_MAP.remove(robot.getRobotSn());
                            }
                        } else if (Objects.equals(dto.getOnlineStatus(), "0")) {
                            // Start of a ten-minute look-back window, formatted as yyyy-MM-dd
                            // HH:mm:ss for the warning lookup. It is taken from the current time
                            // minus ten minutes.
                            String withinTime = DateUtil.format(new Date(DateUtil.offsetMinute(new Date(), -10).getTime()), "yyyy-MM-dd HH:mm:ss");
                            SysWarningRecord lastRecord = warningRecordService.findRecordWithinTime(robot.getRobotSn(), "机器人离线告警", withinTime);
                            Integer times = Optional.ofNullable(OFFLINE_WARNING_TIMES.get(robot.getRobotSn())).orElse(0);
                            // A warning is written only if none with this title exists in the last
                            // ten minutes and fewer than two were raised since the last online
                            // message. Example: the count goes 0 to 1 on the first offline, then 1
                            // to 2 on an offline more than ten minutes later; a third is
                            // suppressed until an online message resets the count to 0.
                            if (lastRecord == null && times < 2) {
                                SysWarningRecord warningRecord = new SysWarningRecord();
                                warningRecord.setStatus("0");
                                warningRecord.setRobotSn(robot.getRobotSn());
                                warningRecord.setTitle("机器人离线告警");
                                warningRecord.setType("1");
                                warningRecord.setWarningObj("机器人");
                                warningRecord.setWarningTime(new Date());
                                warningRecord.setLevel("1");
                                warningRecord.setOrgCode(robot.getOrgCode());
                                warningRecord.setOrgName(robot.getOrgName());
                                warningRecord.setVersion(1);
                                warningRecord.setContent("机器人离线");
                                warningRecordService.add(warningRecord);
                                OFFLINE_WARNING_TIMES.put(robot.getRobotSn(), times + 1);
                            }
                        }
                        // Persists the new online status for every non-disabled robot, whatever
                        // value the message carried, together with the work status chosen above.
                        robotManagementService.changeOnlineStatus(robot.getRobotSn(), dto.getOnlineStatus(), robotStatus);
                        log.info("robot:{},onlineStatus-->{}", dto.getRobotSn(), dto.getOnlineStatus());
                        //清除重复任务的缓存
                        Map map = Optional.ofNullable(redisService.hGetAll(RedisKeyEnum.REDIS_TASK_WAIT_LIST.name())).orElse(Maps.newHashMap());
                        RepeatTaskEntity repeatTaskEntity = Optional.ofNullable((RepeatTaskEntity) map.get(dto.getRobotSn())).orElse(new RepeatTaskEntity());
                        // Only an entry with a non-empty totalTask list is removed. Entries with
                        // an empty or null list stay in the hash.
                        if (repeatTaskEntity.getTotalTask() != null && repeatTaskEntity.getTotalTask().size() > 0) {
                            log.info("清除之前的重复的任务状态 {}", JSONObject.toJSONString(map));
                            map.remove(dto.getRobotSn());
                            log.info("清除了重复的任务状态 {}", JSONObject.toJSONString(map));
                            // When this robot's entry was the last one, the whole key is deleted
                            // instead of writing an empty hash. Otherwise the remaining entries
                            // are written back.
                            if (map.size() == 0) {
                                redisService.del(RedisKeyEnum.REDIS_TASK_WAIT_LIST.name());
                            } else {
                                redisService.hSetAll(RedisKeyEnum.REDIS_TASK_WAIT_LIST.name(), map);
                            }
                        }
                        // patrolType falls back to "" when the robot has no template, so the event
                        // is still published.
                        String patrolType = Optional.ofNullable(robot).map(RobotManagement::getTemplate).map(Template::getPatrolType).orElse("");
                        // Published after the wait-list entry is cleared, so listeners of
                        // RepeatTaskChangeStatus do not see this robot's old queued tasks.
                        applicationContext.publishEvent(new RepeatTaskChangeStatus(robot.getRobotSn(), patrolType, ""));
                    } else {
                        log.warn("robot:{},为禁用状态", dto.getRobotSn());
                    }
                } else {
                    log.warn("robot:{},未记录到数据库", dto.getRobotSn());
                }
            }
        } catch (Exception e) {
            log.error("解析在线状态错误" + e.getMessage());
        }

    }


    /**
     * 已完结的实际执行的单个单个任务转入这个消费者
     *
     * @param record
     * @throws JsonProcessingException
     */
    @KafkaListener(topics = "robot-do-task-result-trans")
    public void topicTransDoAction(ConsumerRecord<?, ?> record) throws JsonProcessingException {
        // This handler has no try block: a JSON parse failure is thrown as JsonProcessingException
        // to the listener container.
        Optional<?> kafkaMessage = Optional.ofNullable(record.value());
        if (kafkaMessage.isPresent()) {
            String actionData = (String) record.value();
            log.info("接收到任务消息: {}", actionData);
            TransportRobotTaskResultDto dto = objectMapper.readValue(actionData, TransportRobotTaskResultDto.class);
            // The patrol event must still exist for the result to count. If a previous step
            // already ended the patrol, the result is only logged.
            PatrolledEvent patrolledEvent = RobotPatrolUtil.ROBOT_PATROLLED_EVENT_DATA.get(dto.getRobotSn());
            if (patrolledEvent != null) {
                if (dto.getResultCode() == ResultCode.SUCCESS) {
                    // Success hands the same event to goNextStep, which continues with the
                    // patrol's next step.
                    robotManagementService.goNextStep(patrolledEvent);
                } else {
                    //告诉前端忘记当前步骤了
                    log.info("执行失败了" + dto.getCheckRecordId());
                    RobotChangeTaskStatusDto changeTaskStatusDto = new RobotChangeTaskStatusDto();
                    changeTaskStatusDto.setRobotSn(dto.getRobotSn());
                    changeTaskStatusDto.setStatus(CheckRecord.JOB_STATUS_FINISHED);
                    changeTaskStatusDto.setCheckRecordId(dto.getCheckRecordId());
                    changeTaskStatusDto.setRemark("任务结束：执行失败");
                    // On failure, the finish is sent as a message on robot-change-task-status
                    // rather than by changing the record here. The in-memory patrol event is not
                    // touched in this method.
                    kafkaProducerService.sendForgetResult("robot-change-task-status", changeTaskStatusDto);
                    //通知重复任务状态变化
                    RobotManagement robotManagement = robotManagementService.findByRobotSn(dto.getRobotSn());
                    // A serial unknown to the database still publishes the event, with an empty
                    // patrol type.
                    String patrolType = Optional.ofNullable(robotManagement).map(RobotManagement::getTemplate).map(Template::getPatrolType).orElse("");
                    applicationContext.publishEvent(new RepeatTaskChangeStatus(dto.getRobotSn(), patrolType, ""));
                }
            } else {
                log.info("实际上任务已经结束了:" + actionData);
            }
        }
    }

    /**
     * xxl-job 任务的状态修改
     *
     * @param record
     * @throws JsonProcessingException
     */
    @KafkaListener(topics = "robot-quart-change-info")
    public void topicChangeTaskStatus(ConsumerRecord<?, ?> record) throws JsonProcessingException {
        Optional<?> kafkaMessage = Optional.ofNullable(record.value());
        if (kafkaMessage.isPresent()) {
            String actionData = (String) record.value();
            log.info("任务状态修改: {}", actionData);
            ChangeXxlJobStatusDto dto = objectMapper.readValue(actionData, ChangeXxlJobStatusDto.class);
            // Passes the job identifier and the requested status straight through to the xxl-job
            // service; validation is left to that service.
            xxlJobInfoService.changeTaskStatus(dto.getQuartzJob(), dto.getStatus());
        }
    }


    /**
     * 消息打印
     *
     * @param record
     * @throws JsonProcessingException
     */
    @KafkaListener(topics = "robot-rfid-label")
    public void topicRfidLabel(ConsumerRecord<?, ?> record) throws JsonProcessingException {
        Optional<?> kafkaMessage = Optional.ofNullable(record.value());
        if (kafkaMessage.isPresent()) {
            String rfidData = (String) record.value();
            log.info("rfid: {}", rfidData);
            // Parsing checks the payload shape, and a malformed message throws out of the
            // listener. Otherwise the message only produces the log line above.
            RfidDto dto = objectMapper.readValue(rfidData, RfidDto.class);
        }
    }



    /**
     * 监听机器人电量和状态，遇到需要充电的就进行充电
     *
     * @param record
     */
    @KafkaListener(topics = "robot-power-and-status")
    public void receiveCharge(ConsumerRecord<?, ?> record) {

        //单独开启线程避免阻塞主线程
        CompletableFuture.runAsync(() -> {
            // runAsync without an executor runs on the common ForkJoinPool, so the listener
            // returns at once and never waits for charging logic. Messages for one robot can
            // therefore be handled concurrently and out of order. Any exception is only logged by
            // the catch at the end.
            Optional<?> kafkaMessage = Optional.ofNullable(record.value());
            // The deserialised message must carry the robot serial, its power as a number, and
            // otherStatus. otherStatus must be true for a low-power message to start charging.
            try {
                if (kafkaMessage.isPresent()) {
                    String actionData = (String) record.value();
                    RobotAutoChargeDto dto = objectMapper.readValue(actionData, RobotAutoChargeDto.class);
                    //是否已在前往充电的途中
                    Boolean hasGoCharge = Optional.ofNullable(BussinessConstants.ROBOT_CHARGE_FLAG_MAP.get(dto.getRobotSn())).orElse(false);
                    //该字段为true，整个自主充电流程不走
                    Boolean cancelAutoCharge = Optional.ofNullable(BussinessConstants.ROBOT_CANCEL_AUTO_CHARGE_FLAG_MAP.get(dto.getRobotSn())).orElse(false);
                    // return here ends only this asynchronous task; the listener call itself has
                    // already returned.
                    if (hasGoCharge) {
                        log.info("{} 已经在自主充电的路上了: {}", dto.getRobotSn(), dto.isOtherStatus());
                        return;
                    } else if (!cancelAutoCharge) {
                        // A serial missing from the database throws here, and the message is
                        // dropped by the catch, which logs it.
                        RobotManagement robotManagement = robotManagementService.findByRobotSn(dto.getRobotSn());
                        // The drive type chooses the charge action below: "3" uses the wheel
                        // action and "5" the transport action. Any other type pauses the patrol
                        // but starts no charge.
                        String driveType = robotManagement.getTemplate().getDriveType();
                        BigDecimal chargeThreshold = robotManagement.getChargeThreshold();
                        log.info("{}自主充电判断逻辑，当前电量：{}，充电阈值：{}", robotManagement.getRobotSn(), dto.getPower(), chargeThreshold.doubleValue());
                        // Charging starts when power is at or below the robot's threshold and
                        // otherStatus is true. Example: threshold 20 with power 20 or 18 charges,
                        // while power 25 goes to the else branch.
                        if (chargeThreshold.doubleValue() >= dto.getPower() && dto.isOtherStatus()) {
                            //获取当前的job,不为空就表明当前机器人正在巡检
                            PatrolledEvent patrolledEvent = RobotPatrolUtil.ROBOT_PATROLLED_EVENT_DATA.get(dto.getRobotSn());
                            // A running patrol is paused rather than finished. Its record id is
                            // kept in ROBOT_PAUSE_RECORD under the robot serial, and the warning
                            // text says it waits for the patrol threshold.
                            if (patrolledEvent != null) {
                                log.info("{}自主充电暂停任务:{}", dto.getRobotSn(), patrolledEvent.getCheckRecordId());
                                warningRecordService.addOtherWarning(dto.getRobotSn(), "自主充电暂停当前任务", "待充电到巡检阈值恢复");
                                robotBusinessService.changeTaskStatus(dto.getRobotSn(), patrolledEvent.getCheckRecordId(), CheckRecord.JOB_STATUS_PAUSE, "电量不足，进行自主充电，关闭任务");
                                RobotPatrolUtil.ROBOT_PAUSE_RECORD.put(dto.getRobotSn(), patrolledEvent.getCheckRecordId());
                            }
                            log.info("可以进行自主充电: {}, {} , {} ", robotManagement.getRobotSn(), dto.getPower(), chargeThreshold.doubleValue());
                            if (driveType.equals("3")) {
                                // Only the wheel drive type waits three seconds after the pause
                                // before its charge action. The wait blocks a common-pool thread.
                                Thread.sleep(3000);
                                // The charge action gets a new event that holds only the robot and
                                // empty step lists, not the paused patrol's event.
                                PatrolledEvent event = new PatrolledEvent();
                                event.setRobotManagement(robotManagement);
                                event.setFinishStep(new LinkedList<>());
                                event.setWaitStep(new LinkedList<>());
                                wheelGoCharge.doAction(event);
                            } else if (driveType.equals("5")) {
                                PatrolledEvent event = new PatrolledEvent();
                                event.setRobotManagement(robotManagement);
                                event.setFinishStep(new LinkedList<>());
                                event.setWaitStep(new LinkedList<>());
                                transPortGoChargeService.doAction(event);
                            }
                        }else {
                            // Reached when power is above the charge threshold or otherStatus is
                            // false. At 100 or more, and only when ProjectConstants.isNDSDJXB is
                            // set, a charge command "3" with 0 is sent.
                            if (dto.getPower() >= 100 && ProjectConstants.isNDSDJXB) {
                               robotCtrlService.setChargeCmd("3", robotManagement.getRobotSn(), 0);
                            }
                            if (dto.getPower() >= robotManagement.getPatrolThreshold().doubleValue()) {
                                return;
                            }
                        }
                    } else {
                        log.info("关闭自主充电标志");
                        // Set.add returns true only when the serial was not yet present. The "auto
                        // charge off" warning is therefore written once, then stays silent for as
                        // long as the serial remains in the set.
                        if (BussinessConstants.ROBOT_CANCEL_AUTO_CHARGE_WARNING_SET.add(dto.getRobotSn())) {
                            warningRecordService.addOtherWarning(dto.getRobotSn(), "自主充电功能关闭告警", "按作业视图机器人控制的速度置零可恢复");
                        }
                    }
                }
            } catch (Exception e) {
                //异常捕获
                log.error("自主充电处理异常", e);
            }
        });

    }


    @KafkaListener(topics = "robot-warning-message")
    public void robotWarningMessage(ConsumerRecord<?, ?> record) {
        Optional<?> message = Optional.of(record.value());
        // The outer catch logs at info level with the stack trace, so a bad payload or unknown
        // robot does not reach the container.
        try {
            if (message.isPresent()) {
                String dataStr = (String) message.get();
                // The payload is read directly as a SysWarningRecord, so the producer decides
                // title, content and other fields; only organisation, photo and image paths are
                // filled in here.
                SysWarningRecord warningRecord = objectMapper.readValue(dataStr, SysWarningRecord.class);
                String robotSn = warningRecord.getRobotSn();
                String title = warningRecord.getTitle();
                //10分钟内同名告警只记录一次
                String withinTime = DateUtil.format(new Date(DateUtil.offsetMinute(new Date(), -10).getTime()), "yyyy-MM-dd HH:mm:ss");
                SysWarningRecord lastRecord = warningRecordService.findRecordWithinTime(robotSn, title, withinTime);
                // Only the storing step is deduplicated. The obstacle event and the task-stop
                // block below run for every message with a matching title, even inside the
                // ten-minute window.
                if (lastRecord == null) {
                    //拍照
                    RobotManagement robot = robotManagementService.findByRobotSn(robotSn);
                    warningRecord.setOrgCode(robot.getOrgCode());
                    warningRecord.setOrgName(robot.getOrgName());
                    try {
                        List<String> folders = new ArrayList<>();
                        folders.add("warning");
                        folders.add(DateUtil.format(new Date(), "yyyyMMdd"));
                        String dataFolder = StatusConstant.getFileSaveFolder(folders, checkFileSavePath);
                        // The photo path is kept only when the camera result code equals the
                        // success code. Any exception is swallowed so the warning is still stored
                        // without a photo.
                        ResultObj resultObj = cameraServie.tackPic(robotSn, checkFileSavePath, dataFolder);
                        if (resultObj.getCode() == ResultObj.success().getCode()) {
                            warningRecord.setPath(resultObj.getMsg());
                        }
                    } catch (Exception e) {
                        log.info("机器人告警时拍照失败");
                    }
                    //告警时生成当前位置图
                    warningRecord.setPathOther(generatePosImg(robot));
                    warningRecordService.add(warningRecord);
                }
                // The obstacle-radar title fires NdsdArmObstacleEvent through the static context
                // holder rather than the injected context.
                if (Objects.equals(warningRecord.getTitle(), "避障雷达告警")) {
                    ApplicationContextUtil.getApplicationContext().publishEvent(new NdsdArmObstacleEvent(robotSn));
                }
                // Eleven titles trigger the stop sequence; any other title only gets the storing
                // step above.
                if (Objects.equals(warningRecord.getTitle(), "急停状态告警") ||
                        Objects.equals(warningRecord.getTitle(), "定位丢失告警") ||
                        Objects.equals(warningRecord.getTitle(), "返航充电异常告警") ||
                        Objects.equals(warningRecord.getTitle(), "前往目标点异常告警") ||
                        Objects.equals(warningRecord.getTitle(), "设置队列失败告警") ||
                        Objects.equals(warningRecord.getTitle(), "等待电梯超时告警") ||
                        Objects.equals(warningRecord.getTitle(), "乘梯流程告警") ||
                        Objects.equals(warningRecord.getTitle(), "设置初始位置失败告警") ||
                        Objects.equals(warningRecord.getTitle(), "二次定位失败告警") ||
                        Objects.equals(warningRecord.getTitle(), "切换地图失败告警") ||
                        Objects.equals(warningRecord.getTitle(), "门禁告警")
                ) {
                    log.info(warningRecord.getTitle() + ":" + robotSn);
                    //以下告警需要停止当前任务
                    RobotManagement robotManagement = robotManagementService.findByRobotSn(robotSn);
                    try {
                        //如果当前的机器人有任务，直接停止任务
                        PatrolledEvent patrolledEvent = RobotPatrolUtil.ROBOT_PATROLLED_EVENT_DATA.get(robotSn);
                        if (patrolledEvent != null) {
                            log.info(warningRecord.getTitle() + "触发停止任务:" + robotSn);
                            robotBusinessService.changeTaskStatus(robotSn, patrolledEvent.getCheckRecordId(), CheckRecord.JOB_STATUS_FINISHED, warningRecord.getTitle() + ",停止任务");
                        }
                        //非硬急停时停止所有任务
                        if (!warningRecord.getContent().contains("硬急停")) {
                            robotManagementService.stopAllJob(robotManagement);
                        }
                        //重置机器人状态
                        robotManagementService.changeOnlineStatus(robotManagement.getRobotSn(), "1", "0");
                        if (Objects.equals(warningRecord.getTitle(), "定位丢失告警")) {
                            //定位丢失时关闭自主充电
                            BussinessConstants.ROBOT_CANCEL_AUTO_CHARGE_FLAG_MAP.put(robotSn, true);
                            log.info("{}，关闭自主充电", warningRecord.getTitle());
                        }
                        // Only emergency-stop warnings whose content lacks the ultrasonic text try
                        // to close a nearby door.
                        if (Objects.equals(warningRecord.getTitle(), "急停状态告警") && !warningRecord.getContent().contains("超声")) {
                            //看是否是门禁并关闭
                            closeDoor(robotManagement);
                        }
                    } catch (Exception e) {
                        log.error("robotWarningMessage-{}处理异常告警逻辑异常：{}", robotSn, e.getMessage());
                    } finally {
                        // The finally runs even when the steps above threw, so the cache is
                        // cleared and a stop motion is sent in every case once robotManagement was
                        // loaded.
                        log.info(warningRecord.getTitle() + "导致清缓存和停止队列");
                        //清除缓存并停止队列
                        robotManagementService.clearCache(robotSn);
                        // Sends MOTION_STOP with 0 through the drive type from the robot's
                        // template, so a robot without a template throws here into the outer
                        // catch.
                        ctrlService.cmdMotion(robotManagement.getTemplate().getDriveType(), robotSn, 0, RobotConstant.MOTION_STOP);
                    }
                }
            }
        } catch (Exception e) {
            log.info("机器人自身告警解析错误", e);
        }
    }

    /**
     * 机器人最近的点位是门禁点时关闭门禁
     */
    private void closeDoor(RobotManagement robot) {
        // Failures are logged and swallowed, so a door problem never interrupts the warning
        // handling around the call.
        try {
            RobotMapPos nearPosDB = pathPlanService.getNearPosDB(robot);
            if (nearPosDB == null) {
                return;
            }
            // Only a nearest stored position of type "9" sends the switch command, with value 2,
            // for that position. A null or other type leaves the door alone.
            if (Objects.equals(nearPosDB.getType(), "9")) {
                ctrlService.setDoorSwitchByPos(robot.getRobotSn(), nearPosDB, 2);
            }
        } catch (Exception e) {
            log.info("关闭门禁失败", e);
        }

    }

    /**
     * 机器人告警时生成当前位置图
     *
     * @param robot
     * @return
     */
    private String generatePosImg(RobotManagement robot) {
        // Draws the robot's web-pixel pose, its radar lines and a text label onto a copy of the
        // map image, saves it as PNG, and returns its address. Every failure path returns null.
        try {
            String robotSn = robot.getRobotSn();
            // The controller coordinates are used only for the text label; all drawing uses the
            // web position fetched next.
            PointEntity currentPos = ctrlService.getCurrentPos(robotSn);
            if (currentPos == null) {
                log.error("获取机器人坐标失败");
                return null;
            }
            float x = currentPos.getX();
            float y = currentPos.getY();
            float yaw = currentPos.getYaw();
            // The data is expected to be a map whose "pos" entry holds x, y and yaw as numbers. A
            // missing key unboxes to null, throws, and ends in the catch returning null.
            Map<String, Object> webPos = (HashMap) ctrlService.getWebPos(robot.getTemplate().getDriveType(), robotSn, robot.getRobotMap()).getData();
            if (webPos == null || webPos.isEmpty()) {
                log.info("获取机器人web坐标失败");
                return null;
            }
            Map<String, Double> pos = (HashMap) webPos.get("pos");
            if (pos == null || pos.isEmpty()) {
                log.info("获取机器人web坐标失败");
                return null;
            }
            double webX = pos.get("x");
            double webY = pos.get("y");
            double webYaw = pos.get("yaw");
            StopWatch stopWatch = new StopWatch();
            stopWatch.start();
            // The map image is read from the template folder joined with the robot map's savePath.
            String path = fileSavePath + File.separator + robot.getRobotMap().getSavePath();
            File map = FileUtil.file(path);
            if (!map.exists()) {
                log.info("地图文件不存在");
                return null;
            }
            BufferedImage source = ImageIO.read(map);
            int height = source.getHeight();
            int width = source.getWidth();
            // A negative y is counted up from the bottom edge. For example, height 600 and webY
            // -150 give row 450.
            if (webY < 0) {
                webY = height + webY;
            }
            // 构建新的RGB图片并绘入地图
            BufferedImage rgbImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D g2d = rgbImage.createGraphics();
            g2d.drawImage(source, 0, 0, null);
            g2d.dispose();
            //图片上画图
            Graphics g = rgbImage.getGraphics();
            // Each radar entry is a point with x and y. A yellow line runs from the robot to each
            // point, and negative y values wrap the same way as the robot's.
            List<LinkedHashMap<String, Double>> rader = (List<LinkedHashMap<String, Double>>) webPos.get("rader");
            if (rader != null && !rader.isEmpty()) {
                Graphics2D g2dLaser = (Graphics2D) g.create();
                g2dLaser.setColor(Color.YELLOW);
                g2dLaser.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER));
                for (LinkedHashMap<String, Double> poinMap : rader) {
                    int raderY = poinMap.get("y").intValue();
                    if (raderY < 0) {
                        raderY = height + raderY;
                    }
                    g2dLaser.drawLine((int) webX, (int) webY, poinMap.get("x").intValue(), raderY);
                }
                g2dLaser.dispose();
            }
            Graphics2D g2dIcon = (Graphics2D) g.create();
            g2dIcon.setColor(Color.RED);
            g2dIcon.setStroke(new BasicStroke(4.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
            // 设置标识大小
            int robotSize = 25;
            int arrowLength = 25;
            // 计算箭头绘制的偏移量
            double arrowX = webX + Math.cos(webYaw) * robotSize;
            double arrowY = webY + Math.sin(webYaw) * robotSize;
            // 绘制圆
            g2dIcon.drawOval((int) (webX - robotSize / 2), (int) (webY - robotSize / 2), robotSize, robotSize);
            // 保存当前的坐标系变换
            AffineTransform oldTransform = g2d.getTransform();
            // 设置新的坐标系变换以绘制箭头
            g2dIcon.translate(arrowX, arrowY);
            // After moving to the tip and rotating, the lines point back along negative x: a
            // 25-pixel shaft and barbs to (-15, -7) and (-15, 7), since (int)(25 * 0.3) is 7.
            g2dIcon.rotate(webYaw);
            // 绘制箭头
            g2dIcon.drawLine(0, 0, -arrowLength, 0);
            g2dIcon.drawLine(0, 0, (int) (-arrowLength * 0.6), (int) (-arrowLength * 0.3));
            g2dIcon.drawLine(0, 0, (int) (-arrowLength * 0.6), (int) (arrowLength * 0.3));
            // 恢复之前的坐标系变换
            g2dIcon.setTransform(oldTransform);
            g2dIcon.setFont(new Font(null, Font.BOLD, 30));
            // The "#.##" pattern prints up to two decimals and drops trailing zeros. For example,
            // 1.234 prints as "1.23" and 2.0 as "2".
            DecimalFormat decimalFormat = new DecimalFormat("#.##");
            String content = "坐标：(" + decimalFormat.format(x) + ", " + decimalFormat.format(y) + ", " + decimalFormat.format(yaw) + ")";
            // The label starts at the image centre, not at the robot's position.
            g2dIcon.drawString(content, width / 2, height / 2);
            //释放资源
            g.dispose();
            g2dIcon.dispose();
            // Names follow warning/yyyyMMdd/<serial>_<mapCode>_HHmmss.png. Two images for one
            // robot and map in the same second share a name, and the later write replaces the
            // earlier one.
            String fileName = "warning/" + DateUtil.format(new Date(), "yyyyMMdd") + "/" + robot.getRobotSn() + "_" + robot.getMapCode() + "_" + DateUtil.format(new Date(), "HHmmss") + ".png";
            File file = FileUtil.file(checkFileSavePath + File.separator + fileName);
            ImageIO.write(rgbImage, "png", file);
            stopWatch.stop();
            log.info("耗时：{}", stopWatch.getTotalTimeMillis());
            // The returned address is serverAddress followed by the relative path, using forward
            // slashes regardless of the file separator used to write it.
            return serverAddress + fileName;
        } catch (Exception e) {
            log.error("图片标注坐标异常：" + e);
            return null;
        }

    }

    /**
     * 在地图上标注点
     */
    public static void main(String[] args) {
        // Standalone drawing demo at a fixed pose on a fixed local map file. With yaw 1.0 the
        // arrow tip falls near (413.5, 321.0), since 25·cos 1 ≈ 13.5 and 25·sin 1 ≈ 21.0.
        try {
            double webX = 400;
            double webY = 300;
            double webYaw = 1.0;
            StopWatch stopWatch = new StopWatch();
            stopWatch.start();
            String path = "E:\\robot-file\\map\\zmls001_4f_hall.png";
            File map = FileUtil.file(path);
            BufferedImage source = ImageIO.read(map);
            // 构建新的RGB图片并绘入地图
            BufferedImage rgbImage = new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g2d = rgbImage.createGraphics();
            g2d.drawImage(source, 0, 0, null);
            g2d.dispose();
            //图片上画图
            Graphics g = rgbImage.getGraphics();
            Graphics2D g2dIcon = (Graphics2D) g.create();
            g2dIcon.setColor(Color.RED);
            g2dIcon.setStroke(new BasicStroke(4.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
            // 设置标识大小
            int robotSize = 25;
            int arrowLength = 25;
            // 计算箭头绘制的偏移量
            double arrowX = webX + Math.cos(webYaw) * robotSize;
            double arrowY = webY + Math.sin(webYaw) * robotSize;
            // 绘制圆
            g2dIcon.drawOval((int) (webX - robotSize / 2), (int) (webY - robotSize / 2), robotSize, robotSize);
            // 保存当前的坐标系变换
            AffineTransform oldTransform = g2d.getTransform();
            // 设置新的坐标系变换以绘制箭头
            g2dIcon.translate(arrowX, arrowY);
            g2dIcon.rotate(webYaw);
            // 绘制箭头
            g2dIcon.drawLine(0, 0, -arrowLength, 0);
            g2dIcon.drawLine(0, 0, (int) (-arrowLength * 0.6), (int) (-arrowLength * 0.3));
            g2dIcon.drawLine(0, 0, (int) (-arrowLength * 0.6), (int) (arrowLength * 0.3));
            // 恢复之前的坐标系变换
            g2dIcon.setTransform(oldTransform);
            g2dIcon.setFont(new Font(null, Font.BOLD, 30));
            // Unlike generatePosImg, the raw doubles are printed unformatted, and the label sits
            // 20 pixels right of and above the robot, at (420, 280).
            String content = "坐标：(" + webX + ", " + webY + ", " + webYaw + ")";
            g2dIcon.drawString(content, (int) webX + 20, (int) webY - 20);
            //释放资源
            g.dispose();
            g2dIcon.dispose();
            // The result is written beside the input file with a _change suffix; there is no radar
            // drawing or negative-y handling in this demo.
            File file = FileUtil.file("E:\\robot-file\\map\\zmls001_4f_hall_change.png");
            ImageIO.write(rgbImage, "png", file);
            stopWatch.stop();
            log.info("耗时：{}", stopWatch.getTotalTimeMillis());
        } catch (Exception e) {
            log.error("图片标注异常：" + e);
        }
    }
}
