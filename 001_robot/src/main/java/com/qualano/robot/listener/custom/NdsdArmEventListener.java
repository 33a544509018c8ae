/*
 * Handles a robot's arm-related safety and voice feedback for the NDSDJXB project, and each entry
 * point returns at once when that flag is off. On an obstacle event it pauses the running task or
 * stops motion, then sends the robot to the obstacle position linked to its nearest map point with
 * sensors off. It turns the sensors back on after 10 s and resumes the paused task after 90 s.
 * Stop and release events, some published here by a once-per-second depth-camera poll, are folded
 * into a per-robot bit status in Redis, and any change that leaves a non-zero status calls
 * realManService.stop. Voice requests arrive over Kafka into a per-robot Redis slot, which a
 * once-per-second job plays whenever it changes, and arm-online events reset that Redis state,
 * enable the arm and replace its status thread.
 */
package com.qualano.robot.listener.custom;

import cn.hutool.core.collection.CollUtil;

import com.alibaba.fastjson.JSON;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.xiaoymin.knife4j.core.util.StrUtil;
import com.google.common.util.concurrent.RateLimiter;
import com.qualano.robot.constant.RobotConstant;
import com.qualano.robot.constants.NdsdArmConstants;
import com.qualano.robot.constants.ProjectConstants;
import com.qualano.robot.dto.CheckRecordTaskChangeDto;
import com.qualano.robot.dto.RobotAvoidingEnabledDto;
import com.qualano.robot.dto.RobotHeadAngle;
import com.qualano.robot.dto.ndsdArm.DepthCameraVisionDto;
import com.qualano.robot.dto.ndsdArm.Result;
import com.qualano.robot.entity.CheckRecord;
import com.qualano.robot.entity.RobotEquipment;
import com.qualano.robot.entity.RobotManagement;
import com.qualano.robot.entity.RobotMapPos;
import com.qualano.robot.model.NdsdArmCtrlEvent;
import com.qualano.robot.model.NdsdArmObstacleEvent;
import com.qualano.robot.model.NdsdArmOnlineEvent;
import com.qualano.robot.model.PatrolledEvent;
import com.qualano.robot.robotAction.WheelGoTarget;
import com.qualano.robot.service.KafkaProducerService;
import com.qualano.robot.service.PathPlanService;
import com.qualano.robot.service.RealManService;
import com.qualano.robot.service.RedisService;
import com.qualano.robot.service.RobotBusinessService;
import com.qualano.robot.service.RobotCtrlService;
import com.qualano.robot.service.RobotManagementService;
import com.qualano.robot.service.RobotMapPosService;
import com.qualano.robot.topicDto.TopicPlayVoiceDto;
import com.qualano.robot.util.RealManStatusThread;
import com.qualano.robot.util.RedisKeyEnum;
import com.qualano.robot.util.RobotPatrolUtil;
import com.qualano.robot.util.VoiceEnum;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.context.event.EventListener;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.kafka.annotation.KafkaListener;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;

@Component
public class NdsdArmEventListener {

    private static final Logger log = LoggerFactory.getLogger(NdsdArmEventListener.class);
    @Autowired
    private RobotManagementService robotManagementService;
    @Autowired
    private RealManService realManService;

    @Autowired
    private RedisService redisService;
    @Autowired
    private RobotCtrlService robotCtrlService;

    @Autowired
    private ObjectMapper objectMapper;
    @Autowired
    private ApplicationContext applicationContext;
    @Autowired
    private PathPlanService pathPlanService;

    @Autowired
    private RobotBusinessService robotBusinessService;

    @Autowired
    private WheelGoTarget wheelGoTarget;

    @Autowired
    private RobotMapPosService robotMapPosService;

    @Autowired
    private KafkaProducerService kafkaProducerService;

    /**
     * The property hit.depth-camera.url overrides this default endpoint that queryDepthCamera
     * posts to.
     */
    @Value("${hit.depth-camera.url:http://192.168.3.100:48060/v1.0/hb_robot/autorec}")
    private String depthCameraUrl;

    /**
     * Single-thread scheduler for the 90-second task resume. It is static, so it is shared by
     * every robot, and resume jobs queue behind one another.
     */
    private static final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);

    /**
     * Kept apart from executor, so a 10-second sensor re-enable never waits behind a resume job.
     */
    private static final ScheduledExecutorService sensorExecutor = Executors.newScheduledThreadPool(1);

    /**
     * Robots that have had a voice request. topicPlayVoice adds them and playMp3 polls each one
     * every second; nothing in this class removes them.
     */
    public static Set<String> ROBOT_PLAY_LIST = ConcurrentHashMap.newKeySet(4);

    /**
     * Last file number playMp3 sent to each robot, so a file is sent only when the Redis slot
     * changes; in this class only playMp3 writes it.
     */
    public static HashMap<String, Integer> ROBOT_LAST_PLAY = new HashMap<>(4);


    /**
     * One permit per second. Guava grants a request at once when no earlier debt is outstanding
     * and charges its cost to later callers, so after tryAcquire(120) succeeds, later tries fail
     * for about 120 s. The limiter is static and shared by all robots.
     */
    private static final RateLimiter rateLimiter = RateLimiter.create(1.0);

    /**
     * 接收传感器避障事件
     *
     * @param event 事件
     */

    @Async("poolTaskExecutor")
    @EventListener

    public void onObstacleEvent(NdsdArmObstacleEvent event) {
        if (!ProjectConstants.isNDSDJXB) {
            return;
        }
//        限流，一次取120个许可，2分钟至多1次
        if (!rateLimiter.tryAcquire(120)) {
            log.info("[arm]限流，忽略,120s内只能触发一次");
            return;
        }
        try {
            String robotSn = event.getRobotSn();
            RobotManagement robot = robotManagementService.findByRobotSn(robotSn);
            // A patrol event with a check record id means a task is running. The task is paused
            // and its id remembered for the 90-second resume job; otherwise the robot's motion is
            // just stopped.
            PatrolledEvent patrolledEvent = RobotPatrolUtil.ROBOT_PATROLLED_EVENT_DATA.get(robotSn);
            if (patrolledEvent != null && patrolledEvent.getCheckRecordId() != null) {
                log.info("[arm]避障任务暂停，缓存任务信息");
                RobotPatrolUtil.ROBOT_PAUSE_RECORD.put(robotSn, patrolledEvent.getCheckRecordId());
                robotBusinessService.changeTaskStatus(robotSn, patrolledEvent.getCheckRecordId(), CheckRecord.JOB_STATUS_PAUSE, "避障暂停任务");
            } else {
                log.info("[arm]非任务,停止队列");
                robotCtrlService.cmdMotion(robot.getTemplate().getDriveType(), robotSn, 0, RobotConstant.MOTION_STOP);
            }
//            获取附近避障点,获取失败,提示无点,停止避障
            RobotMapPos nearPosDB = pathPlanService.getNearPosDB(robot);
            // A blank obstacle code, or no stored position with that code, ends handling here. The
            // task stays paused, nothing resumes it, and the 120 permits are already spent.
            String posCode = nearPosDB.getObstaclePosCode();
            if (StrUtil.isBlank(posCode)) {
                log.info("[arm]未找到避障点");
                return;
            }
            RobotMapPos pos = new RobotMapPos();
            pos.setCode(posCode);
            List<RobotMapPos> targetPos = robotMapPosService.findByModel(pos);
            if (CollUtil.isEmpty(targetPos)) {
                log.info("[arm]未找到避障点");
                return;
            }

            robotManagementService.clearCache(robotSn);
            // A one-stop route holding only the first matching obstacle position's id, with empty
            // finished and waiting steps, for wheelGoTarget to drive.
            patrolledEvent = new PatrolledEvent();
            patrolledEvent.setRobotManagement(robot);
            LinkedList<Integer> posIdList = new LinkedList<>();
            posIdList.add(targetPos.get(0).getId());
            patrolledEvent.setPosIdList(posIdList);
            patrolledEvent.setFinishStep(new LinkedList<>());
            patrolledEvent.setWaitStep(new LinkedList<>());
            PatrolledEvent finalPatrolledEvent = patrolledEvent;
            // The sensor shutdown and the drive run on their own thread, so this listener goes on
            // to queue the voice and both timers without waiting for the robot to arrive.
            new Thread(() -> {
                log.info("[arm] 关闭避障");
                robotCtrlService.cmdNavLidar(robotSn, 0);
                RobotAvoidingEnabledDto dto = new RobotAvoidingEnabledDto();
                dto.setAntiCollision(1);
                dto.setFallPrevention(1);
                dto.setInfraRed(1);
                dto.setMicroMeterWaveLidar(1);
                dto.setUltrasonicEnabled(1);
                dto.setRobotSn(robot.getRobotSn());
                //        关闭超声  0关闭 1开启
                dto.setUltrasonicEnabled(0);
                //        关闭雷达  0关闭 1开启
                dto.setRadar(0);
                robotCtrlService.setUltrasonicEnabled(dto, robot.getTemplate().getDriveType());

                wheelGoTarget.doAction(finalPatrolledEvent);
            }).start();
            // Fire-and-forget voice request, consumed by topicPlayVoice in this class.
            kafkaProducerService.sendForgetResult("robot-play-voice", new TopicPlayVoiceDto(robotSn, VoiceEnum.OBSTACLE));
//            10s后打开传感器
            sensorExecutor.schedule(() -> {
//                    (1)打开雷达 （0关闭 1 开启）
                robotCtrlService.cmdNavLidar(robotSn, 1);
                // The 10-second delay counts from scheduling, not from arrival, so the sensors
                // come back on whether or not the robot has reached the obstacle position.
                RobotAvoidingEnabledDto dto = new RobotAvoidingEnabledDto();
                dto.setAntiCollision(1);
                dto.setFallPrevention(1);
                dto.setInfraRed(1);
                dto.setMicroMeterWaveLidar(1);
                dto.setUltrasonicEnabled(1);
                dto.setRobotSn(robot.getRobotSn());
//        开启超声  0关闭 1开启
                dto.setUltrasonicEnabled(1);
//        开启雷达  0关闭 1开启
                dto.setRadar(1);
                robotCtrlService.setUltrasonicEnabled(dto, robot.getTemplate().getDriveType());

                log.info("[arm] 重新开启避障");
            }, 10, TimeUnit.SECONDS);

            // The job re-reads the paused id when it runs, so after a non-task obstacle (no id
            // stored) it does nothing. The id is sent with status 2 and is removed only after
            // doTaskStatusChange returns without throwing.
            Runnable task = () -> {
                try {
                    Integer checkRecordId = RobotPatrolUtil.ROBOT_PAUSE_RECORD.get(robotSn);
                    log.info("[arm]获取暂停的任务id：{}", checkRecordId);
                    if (checkRecordId != null) {
                        log.info("[arm]{} 避障区等待结束，恢复任务:{}", robotSn, checkRecordId);

                        CheckRecordTaskChangeDto taskChangeDto = new CheckRecordTaskChangeDto();
                        taskChangeDto.setRobotSn(robotSn);
                        taskChangeDto.setCheckRecordId(checkRecordId);
                        taskChangeDto.setStatus(2);
                        robotBusinessService.doTaskStatusChange(taskChangeDto);

                        RobotPatrolUtil.ROBOT_PAUSE_RECORD.remove(robotSn);
                    }
                } catch (Exception e) {
                    log.error("[arm]恢复避障停止任务失败", e);
                }
            };
            // 90 s after this handling, independent of when the drive finishes.
            executor.schedule(task, 90, TimeUnit.SECONDS);
        } catch (Exception e) {
            // Failures are only logged, and timers scheduled before the failure still run.
            log.error("处理避障事件错误", e);
        }
    }

    /**
     * 机械臂急停事件监听器
     *
     * @param event 事件
     */
    @Async("poolTaskExecutor")
    @EventListener
    public synchronized void onArmCtrl(NdsdArmCtrlEvent event) {

        if (!ProjectConstants.isNDSDJXB) {
            return;
        }

        // Set when Redis held no status for the robot, so the status is written below even if it
        // is computed as unchanged.
        boolean firstFlag = false;

        String robotSn = event.getRobotSn();

        // Redis holds a per-robot bit set: stop events OR their type value in, and release events
        // AND with theirs. Because the method is synchronized, async calls on this bean run this
        // read-modify-write one at a time.
        Integer oldStatus = (Integer) redisService.get(RedisKeyEnum.REDIS_ARM_STOP_STATUS.getKey() + robotSn);
        // With no stored value, the raw event type is stored and the status is then computed from
        // 0. For example, a first EMERGENCY_STOP writes 0 | its type and calls stop.
        if (oldStatus == null) {
            redisService.set(RedisKeyEnum.REDIS_ARM_STOP_STATUS.getKey() + event.getRobotSn(), event.getType().type);
            oldStatus = 0;
            firstFlag = true;
        }

        Integer newStatus = null;
        if (NdsdArmCtrlEvent.ArmCtrlEventTypeEnum.EMERGENCY_STOP.equals(event.getType())) {
            newStatus = oldStatus | NdsdArmCtrlEvent.ArmCtrlEventTypeEnum.EMERGENCY_STOP.type;
        }
        if (NdsdArmCtrlEvent.ArmCtrlEventTypeEnum.EMERGENCY_STOP_RELEASE.equals(event.getType())) {
            newStatus = oldStatus & NdsdArmCtrlEvent.ArmCtrlEventTypeEnum.EMERGENCY_STOP_RELEASE.type;
        }

        if (NdsdArmCtrlEvent.ArmCtrlEventTypeEnum.VISION_STOP.equals(event.getType())) {
            newStatus = oldStatus | NdsdArmCtrlEvent.ArmCtrlEventTypeEnum.VISION_STOP.type;
        }
        if (NdsdArmCtrlEvent.ArmCtrlEventTypeEnum.VISION_STOP_RELEASE.equals(event.getType())) {
            newStatus = oldStatus & NdsdArmCtrlEvent.ArmCtrlEventTypeEnum.VISION_STOP_RELEASE.type;
        }

        // An unchanged status is skipped, so the once-per-second vision events from
        // queryDepthCamera neither rewrite Redis nor call stop again.
        if (Objects.equals(oldStatus, newStatus) && !firstFlag) {
            return;
        }

        redisService.set(RedisKeyEnum.REDIS_ARM_STOP_STATUS.getKey() + robotSn, newStatus);

        // If a release still leaves another stop's bit set, the status stays non-zero, so stop is
        // called again on that change.
        if (!Objects.equals(0, newStatus)) {
            log.info("[arm]急停,{},{}", robotSn, Integer.toBinaryString(newStatus));
            realManService.stop(robotSn);
        }
    }


    /**
     * 机械臂上线事件监听器
     *
     * @param event 事件
     */
    @Async("poolTaskExecutor")
    @EventListener
    public void onOnlineEvent(NdsdArmOnlineEvent event) {

        if (!ProjectConstants.isNDSDJXB) {
            return;
        }

        String robotSn = event.getRobot().getRobotSn();
        // Deleting the stop status makes the next arm control event count as the first.
        redisService.del("business:isInitPos:" + robotSn);

        redisService.del(RedisKeyEnum.REDIS_ARM_STOP_STATUS.getKey() + robotSn);

        // Only the first equipment with device type "1" and this brand string counts as the arm.
        // Without one, the arm is not enabled and no status thread starts, but the calls after
        // this block still run.
        Optional<RobotEquipment> robotEquipment = event.getRobot().getRobotEquipment().stream().filter(f -> Objects.equals(f.getDeviceType(), "1") && Objects.equals(f.getBrand(), "瑞尔曼")).findFirst();

        if (robotEquipment.isPresent()) {
            RobotEquipment arm = robotEquipment.get();
//            使能
            realManService.setArmOn(robotSn);

            // Any earlier thread for this robot is interrupted and its map entry replaced, so each
            // robot has at most one status thread registered.
            if (NdsdArmConstants.ARM_STATUS_THREAD_MAP.containsKey(robotSn)) {
                NdsdArmConstants.ARM_STATUS_THREAD_MAP.get(robotSn).interrupt();
                log.info("[arm]关闭线程,{}", robotSn);
            }
//            状态查询线程
            RealManStatusThread thread = new RealManStatusThread(arm.getIp(), arm.getPort());
            thread.start();
            NdsdArmConstants.ARM_STATUS_THREAD_MAP.put(robotSn, thread);
        }

        robotCtrlService.ctrlPointsRaw(robotSn, 1);
//       并发伸缩杆归零
        robotCtrlService.setRobotXCHeadAngle(new RobotHeadAngle(robotSn, 0, 0));

    }

    /**
     * 播放语音
     *
     * @param record 消息
     * @throws JsonProcessingException 解析失败
     */
    @KafkaListener(topics = "robot-play-voice")
    public void topicPlayVoice(ConsumerRecord<?, ?> record) throws JsonProcessingException {
        if (!ProjectConstants.isNDSDJXB) {
            return;
        }

        // Null record values are skipped. A non-null value is cast to String and parsed as
        // TopicPlayVoiceDto, and a parse failure is thrown back to the Kafka listener container.
        Optional<?> kafkaMessage = Optional.ofNullable(record.value());

        if (kafkaMessage.isPresent()) {
            String message = (String) record.value();
            TopicPlayVoiceDto dto = objectMapper.readValue(message, TopicPlayVoiceDto.class);
            String robotSn = dto.getRobotSn();
            VoiceEnum voiceEnum = dto.getVoiceEnum();
            // Registers the robot so playMp3 starts polling its slot.
            ROBOT_PLAY_LIST.add(robotSn);
            // A missing slot reads as -1 here, so the first request for any file number of 0 or
            // more is stored.
            Integer index = Optional.ofNullable((Integer) redisService.get(RedisKeyEnum.REDIS_ROBOT_PLAY_VOICE.getKey() + robotSn)).orElse(-1);
//            索引不小于当前索引时覆盖
            if (voiceEnum.getFileSn() - index >= 0) {
                // For example, with 3 stored, file 2 is ignored while file 3 or 5 replaces it. The
                // voice's getSec() value goes in as the third argument of set.
                redisService.set(RedisKeyEnum.REDIS_ROBOT_PLAY_VOICE.getKey() + robotSn, voiceEnum.getFileSn(), voiceEnum.getSec());
            }
//            sn为0，不管何时开始，均直接播，直接进入语音播报状态
            if (voiceEnum.getFileSn() == 0) {
                // File 0 replaces any stored number, such as 5, which the check above would
                // refuse.
                redisService.set(RedisKeyEnum.REDIS_ROBOT_PLAY_VOICE.getKey() + robotSn, voiceEnum.getFileSn(), voiceEnum.getSec());
            }
        }
    }

    /**
     * Fires every second and checks only robots in ROBOT_PLAY_LIST.
     */
    @Scheduled(cron = "0/1 * * * * ? ")
    public void playMp3() {

        if (!ProjectConstants.isNDSDJXB) {
            return;
        }

        for (String robotSn :
                CollUtil.emptyIfNull(ROBOT_PLAY_LIST)) {

            // Unlike topicPlayVoice, a missing slot reads as 0 here. A robot whose slot is gone
            // and whose last file was, say, 5 plays file 0 once.
            Integer index = Optional.ofNullable((Integer) redisService.get(RedisKeyEnum.REDIS_ROBOT_PLAY_VOICE.getKey() + robotSn)).orElse(0);
            Integer lastSn = ROBOT_LAST_PLAY.get(robotSn);
            // On a robot's first pass lastSn is null, so whatever index is read gets played.
            if (!Objects.equals(lastSn, index)) {
                ROBOT_LAST_PLAY.put(robotSn, index);
                // The last value is recorded before the play call runs on the common fork-join
                // pool, so a failed play is not retried and a slow robot does not hold up the
                // scheduler thread.
                CompletableFuture.runAsync(() -> {
                    log.info("[arm]{}播放mp3,{}", robotSn, index);
                    robotCtrlService.setMp3Play(robotSn, index);
                });
            }
        }
    }

    /**
     * Polls the camera every second and turns its nearest reported distance into vision stop or
     * release events for onArmCtrl.
     */
    @Scheduled(cron = "0/1 * * * * ? ")
    public void queryDepthCamera() {

        if (!ProjectConstants.isNDSDJXB) {
            return;
        }

        try {
            String uri = depthCameraUrl;
            Map<String, Object> postObj = new HashMap<>();
            postObj.put("url", "");
            postObj.put("rectype", 1);
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.valueOf("application/json;UTF-8"));
            HttpEntity<String> strEntity = new HttpEntity<>(JSON.toJSONString(postObj), headers);
            RestTemplate restTemplate = new RestTemplate();
            String result = restTemplate.postForObject(uri, strEntity, String.class);

            DepthCameraVisionDto dto = objectMapper.readValue(result, DepthCameraVisionDto.class);
            // Any other code publishes nothing, so the stored status stays as it was.
            if (Objects.equals(dto.getCode(), 200)) {
                // The robot serial comes from the camera's reply, so events go to whichever robot
                // the camera names.
                String robotSn = dto.getResult().getSn();
                // A missing min defaults to 1000, which releases. For example, min 600 gives 600 -
                // 750 < 0 and publishes VISION_STOP, while min 800 publishes VISION_STOP_RELEASE.
                Integer min = Optional.ofNullable(dto).map(DepthCameraVisionDto::getResult).map(Result::getMin).orElse(1000);
                if (min - 750 < 0) {
                    applicationContext.publishEvent(new NdsdArmCtrlEvent(robotSn, NdsdArmCtrlEvent.ArmCtrlEventTypeEnum.VISION_STOP));
                } else {
                    applicationContext.publishEvent(new NdsdArmCtrlEvent(robotSn, NdsdArmCtrlEvent.ArmCtrlEventTypeEnum.VISION_STOP_RELEASE));
                }
            }
        } catch (ResourceAccessException e) {
            // Connection failures log only at debug, so an unreachable camera stays quiet while
            // other errors log at error on every failing poll.
            log.debug("url not found");
        } catch (Exception e) {
            log.error("checkDepthCamera error:{}", e.toString());
        }
    }
}
