/*
 * Consumes three Kafka topics that drive a robot patrol. Task-status messages go to
 * RobotBusinessService. Step completions rebuild the current patrol event from Redis and advance
 * it. Queue completions either continue the robot's remaining position queue, advance to the next
 * step, or stop all jobs on a failure status. The queue handler reads and mutates static per-robot
 * maps in BussinessConstants and RobotPatrolUtil. On failure it publishes to
 * robot-change-task-status, which this class's first listener consumes to close the check record.
 */
package com.qualano.robot.listener;

import com.alibaba.fastjson.JSON;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.qualano.robot.constants.BussinessConstants;
import com.qualano.robot.dto.FinishStepDto;
import com.qualano.robot.dto.RobotChangeTaskStatusDto;
import com.qualano.robot.entity.CheckRecord;
import com.qualano.robot.entity.RobotManagement;
import com.qualano.robot.entity.RobotMapPos;
import com.qualano.robot.entity.RobotPatrolStep;
import com.qualano.robot.model.PatrolledEvent;
import com.qualano.robot.service.KafkaProducerService;
import com.qualano.robot.service.PathPlanService;
import com.qualano.robot.service.RedisService;
import com.qualano.robot.service.RobotBusinessService;
import com.qualano.robot.service.RobotManagementService;
import com.qualano.robot.service.RobotPatrolStepService;
import com.qualano.robot.service.SysWarningRecordService;
import com.qualano.robot.topicDto.TopicFinishQueueDto;
import com.qualano.robot.util.QueueStatusEnum;
import com.qualano.robot.util.RobotPatrolUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Queue;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.kafka.annotation.KafkaListener;
import org.springframework.stereotype.Component;

@Component
public class RobotEventListener {

    private static final Logger log = LoggerFactory.getLogger(RobotEventListener.class);
    @Autowired
    private ObjectMapper objectMapper;

    @Autowired
    private RobotManagementService robotManagementService;

    @Autowired
    private RedisService redisService;

    @Autowired
    private PathPlanService pathPlanService;

    @Autowired
    private KafkaProducerService kafkaProducerService;

    @Autowired
    private RobotBusinessService robotBusinessService;

    @Autowired
    private SysWarningRecordService sysWarningRecordService;

    @Autowired
    private RobotPatrolStepService robotPatrolStepService;

    @KafkaListener(topics = "robot-change-task-status")
    public void robotChangeTaskStatus(ConsumerRecord<?, ?> record) {
        // Optional.of throws on a null record value before the try block is entered, so that case
        // is not caught here; for any non-null value isPresent is always true.
        Optional<?> message = Optional.of(record.value());
        try {
            if (message.isPresent()) {
                // The record value must be a String holding JSON; any other value type fails the
                // cast and lands in the catch below.
                String dataStr = (String) message.get();
                RobotChangeTaskStatusDto dto = objectMapper.readValue(dataStr, RobotChangeTaskStatusDto.class);
                robotBusinessService.changeTaskStatus(dto.getRobotSn(), dto.getCheckRecordId(), dto.getStatus(), dto.getRemark());
            }
        } catch (Exception e) {
            // Parse and service exceptions stop here with an empty info log and are not rethrown.
            log.info("");
        }
    }


    @KafkaListener(topics = "robot-finish-step")
    public void robotArrivePos(ConsumerRecord<?, ?> record) {
        Optional<?> message = Optional.of(record.value());
        try {
            if (message.isPresent()) {
                String dataStr = (String) message.get();
                FinishStepDto dto = objectMapper.readValue(dataStr, FinishStepDto.class);
                // The robot's current step is kept as a Redis hash under robotSn plus
                // ".robot_patrol_step", e.g. robot R1 reads key "R1.robot_patrol_step".
                Map map = redisService.hGetAll(dto.getRobotSn() + ".robot_patrol_step");
                // fastjson re-serialises the hash and maps it onto PatrolledEvent by field name,
                // so hash field names must match PatrolledEvent property names.
                PatrolledEvent patrolledEvent = JSON.parseObject(JSON.toJSONString(map), PatrolledEvent.class);
                patrolledEvent.setResultCode(String.valueOf(RobotPatrolStep.STATUS_NORMAL));
                patrolledEvent.setMsg("成功");

                robotManagementService.goNextStep(patrolledEvent);
            }
        } catch (Exception e) {
            log.info("");
        }
    }


    @KafkaListener(topics = "robot-finish-2d-QUEUE")
    public void robotFinishQueue(ConsumerRecord<?, ?> record) {
        Optional<?> message = Optional.of(record.value());

        try {
            if (message.isPresent()) {
                String dataStr = (String) message.get();
                TopicFinishQueueDto dto = objectMapper.readValue(dataStr, TopicFinishQueueDto.class);
                String robotSn = dto.getRobotSn();

                Integer taskStatus = dto.getTaskStatus();
                RobotManagement robot = robotManagementService.findByRobotSn(robotSn);

                try {
                    log.info("robot:{},队列状态:{}", robotSn, QueueStatusEnum.ROBOT_QUEUE_STATUS.get(taskStatus));

                    if (Objects.equals(taskStatus, QueueStatusEnum.OVER.getKey())) {//执行完成，或者已经到位了

                        //获取到关联的点位事件
                        Queue<Map<Integer, List<RobotMapPos>>> queue = BussinessConstants.ROBOT_TRACE_QRCODE_QUEUE_MAP.get(robotSn);

                        // This event links the finished queue back to its patrol step; it may be
                        // null, and both uses below check for that.
                        PatrolledEvent patrolledEvent = RobotPatrolUtil.ROBOT_PATROLLED_EVENT_DATA.get(dto.getRobotSn());

                        if (dto.isAutoReport()) {
                            //是自动上报的,标记点位完成状态
                            List<RobotMapPos> finishList = new ArrayList<>();
                            if (queue != null && !queue.isEmpty()) {
                                //轮询，可能下一个队列就是当前队列
                                Map<Integer, List<RobotMapPos>> finishListMap = queue.poll();
                                // Only the first key of the polled map is read. Its position list
                                // is what gets marked finished, and any further keys are ignored.
                                Iterator iterator = finishListMap.keySet().iterator();
                                if (iterator.hasNext()) {
                                    Integer key = (Integer) iterator.next();
                                    finishList = finishListMap.get(key);
                                }
                            }

                            if (patrolledEvent != null) {
                                pathPlanService.handlePos(patrolledEvent, finishList);//如果手动触发的，则不进行此处
                            }
                        }

                        if (queue != null && !queue.isEmpty()) {
                            //找到了上一个区域连的队列，继续走
                            log.info("robot:{}执行下个队列", robotSn);
                            robotManagementService.resolveQueue(robot, queue);
                        } else if (patrolledEvent != null) {
                            //执行下个步骤
                            boolean doNext = true;
                            // A manually reported finish does not advance while ROBOT_DOING_CHECK
                            // is true for the robot; a missing flag counts as false.
                            if (!dto.isAutoReport()) {
                                boolean isDoingCheck = Optional.ofNullable(RobotPatrolUtil.ROBOT_DOING_CHECK.get(robotSn)).orElse(false);
                                if (isDoingCheck) {
                                    //有人工检测，等待主动上报
                                    doNext = false;
                                }
                                // The 2-second pause applies to every manual report, whether or
                                // not the step advances, and it blocks this listener thread for
                                // that time.
                                Thread.sleep(2000);
                            }
                            log.info("robot:{},isAutoReport {},doNext:{}", robotSn, dto.isAutoReport(), doNext);
                            if (doNext) {
                                log.info("robot:{} , goNextStep", robotSn);
                                // The event is removed before goNextStep, so a later OVER message
                                // for this robot with an empty queue finds no event and does not
                                // advance again.
                                RobotPatrolUtil.ROBOT_PATROLLED_EVENT_DATA.remove(dto.getRobotSn());
                                robotManagementService.goNextStep(patrolledEvent);
                            }
                        }

                    } else if (Objects.equals(taskStatus, QueueStatusEnum.LOST.getKey())
                            || Objects.equals(taskStatus, QueueStatusEnum.DERAIL.getKey())
                            || Objects.equals(taskStatus, QueueStatusEnum.ERROR.getKey())
                            || Objects.equals(taskStatus, QueueStatusEnum.FAIL.getKey())) {
                        // Any of the four failure codes ends the run: all jobs stop first, then
                        // the check record is closed if a patrol event is known. Other statuses
                        // get only the log line above.
                        log.info("关闭任务以及关闭 {}, {}", robot.getRobotSn(), QueueStatusEnum.ROBOT_QUEUE_STATUS.get(taskStatus));
                        robotManagementService.stopAllJob(robot);
                        PatrolledEvent patrolledEvent = RobotPatrolUtil.ROBOT_PATROLLED_EVENT_DATA.get(robotSn);
                        if (patrolledEvent != null) {
                            RobotChangeTaskStatusDto statusDto = new RobotChangeTaskStatusDto();
                            statusDto.setRobotSn(robotSn);
                            statusDto.setStatus(CheckRecord.JOB_STATUS_FINISHED);
                            statusDto.setCheckRecordId(patrolledEvent.getCheckRecordId());
                            statusDto.setRemark("任务结束：任务执行失败，错误码：" + taskStatus);
                            // Published to the topic that robotChangeTaskStatus consumes, which
                            // passes the FINISHED status and the remark carrying the failing code
                            // to changeTaskStatus.
                            kafkaProducerService.sendForgetResult("robot-change-task-status", statusDto);
                        }
                    }
                } catch (Exception e) {
                    log.error("执行队列完后处理逻辑异常:" + e.getMessage());
                    //这里的异常需要发送告警
                    String errorMsg = e.getMessage();
                    // A message shaped "type-content" becomes a warning with that type and
                    // content; e.g. "A-B-C" gives type A and content B. A message with no dash is
                    // filed under the fixed type 门禁告警. A null message, or one ending in a dash (no
                    // second part), throws and reaches the outer catch.
                    if (errorMsg.contains("-")) {
                        String[] warmingMsg = errorMsg.split("-");
                        sysWarningRecordService.addWithinTenMinutes(robot.getRobotSn(), warmingMsg[0], warmingMsg[1]);
                    } else {
                        sysWarningRecordService.addWithinTenMinutes(robot.getRobotSn(), "门禁告警", e.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            // Catches parse failures and any failure raised inside the warning handler above,
            // logging only the message.
            log.error("解析队列完成消息错误:" + e.getMessage());
        }
    }
}
