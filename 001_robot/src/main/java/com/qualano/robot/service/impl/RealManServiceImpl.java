/*
 * Drives a robot's arm over the network. Each public call finds the robot's arm entry, pings it,
 * gets a client from RealManToolkit and sends one command. moveJoints reads the stored poses for a
 * meter and orders them by cmd. Before each pose it calls checkArmStatus, which polls a per-robot
 * Redis stop flag for up to ten one-second rounds and plays voice prompts over Kafka. If the flag
 * stays set, the patrol task is paused and the pose loop ends. Errors are caught, then logged or
 * dropped, and are not thrown to the caller.
 */
package com.qualano.robot.service.impl;

import cn.hutool.core.net.NetUtil;

import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.CheckRecord;
import com.qualano.robot.entity.MeterArmParam;
import com.qualano.robot.entity.RobotEquipment;
import com.qualano.robot.entity.RobotManagement;
import com.qualano.robot.model.PatrolledEvent;
import com.qualano.robot.service.KafkaProducerService;
import com.qualano.robot.service.MeterArmParamService;
import com.qualano.robot.service.RealManService;
import com.qualano.robot.service.RedisService;
import com.qualano.robot.service.RobotBusinessService;
import com.qualano.robot.service.RobotManagementService;
import com.qualano.robot.topicDto.TopicPlayVoiceDto;
import com.qualano.robot.util.RealManToolkit;
import com.qualano.robot.util.RedisKeyEnum;
import com.qualano.robot.util.RobotPatrolUtil;
import com.qualano.robot.util.VoiceEnum;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class RealManServiceImpl implements RealManService {
    private static final Logger log = LoggerFactory.getLogger(RealManServiceImpl.class);

    @Resource
    private RobotManagementService robotManagementService;
    @Resource
    private MeterArmParamService meterArmParamService;
    @Resource
    private KafkaProducerService kafkaProducerService;
    @Resource
    private RedisService redisService;
    @Resource
    @Lazy
    private RobotBusinessService robotBusinessService;

    @Override
    public void setArmOn(String robotSn) {
        try {
            RealManToolkit toolkit = getToolKik(robotSn).getData();
            if (toolkit == null) {
                return;
            }
            // Power is switched on only when the arm reports state 0; any other state is left
            // alone, so a repeated call does not resend the command.
            int armPowerState = toolkit.getArmPowerState();
            if (Objects.equals(armPowerState, 0)) {
                toolkit.setArmPower(1);
                log.info("{} 机械臂上电", robotSn);
            }
        } catch (Exception e) {
            log.error("{} 机械臂上电异常", robotSn, e);
        }
    }

    @Override
    public void moveJoints(String robotSn, Integer meterId, int cmd) {
        try {
            // Without a meter id there are no stored poses to look up, so nothing moves and no
            // voice is played.
            if (meterId == null) {
                log.error("[arm]meter id is null");
                return;
            }
            RealManToolkit toolkit = getToolKik(robotSn).getData();
            if (toolkit == null) {
                log.error("[arm]toolkit is null");
                return;
            }
            MeterArmParam meterArmParam = new MeterArmParam();
            meterArmParam.setMeterId(meterId);
            List<MeterArmParam> list = meterArmParamService.findByModel(meterArmParam);
            // A missing or empty result becomes a fresh list so the init pose can still be added
            // for cmd 2; for other cmd values the loop then runs zero times.
            if (list == null || list.isEmpty()) {
                list = new ArrayList<>();
            }
            if (Objects.equals(cmd, 2)) {
                //机械臂初始位姿
                List<Integer> initPose = toolkit.getInitPose();
                // The init pose is read as six joint values by index, so a shorter list throws,
                // and the outer catch turns that into a mute prompt with no move.
                if (initPose != null && !initPose.isEmpty()) {
                    MeterArmParam initParam = new MeterArmParam();
                    // Type 0 marks the init pose, so after the descending sort it runs after every
                    // stored pose with a higher type. For example, stored types 1 and 2 run as 2,
                    // 1, then the init pose.
                    initParam.setType(0);
                    initParam.setArmPosFirst(initPose.get(0).doubleValue());
                    initParam.setArmPosSecond(initPose.get(1).doubleValue());
                    initParam.setArmPosThird(initPose.get(2).doubleValue());
                    initParam.setArmPosFourth(initPose.get(3).doubleValue());
                    initParam.setArmPosFifth(initPose.get(4).doubleValue());
                    initParam.setArmPosSixth(initPose.get(5).doubleValue());
                    list.add(initParam);
                }
                //按type降序
                list.sort(Comparator.comparing(MeterArmParam::getType).reversed());
            } else {
                // Any cmd other than 0 or 2 keeps the order that findByModel returned.
                if (cmd == 0) {
                    //按type升序
                    list.sort(Comparator.comparing(MeterArmParam::getType));
                }
            }
            // The emergency-stop flag is rechecked before every pose. When waitTimes is 9, the
            // sequence ends and the remaining poses are skipped.
            for (int i = 0; i < list.size(); i++) {
                //检查急停状态
                int waitTimes = checkArmStatus(robotSn);
                if (waitTimes == 9) {
                    break;
                }

                MeterArmParam armParam = list.get(i);
                // Zero means the flag was clear at once; 1 to 8 means the loop waited that many
                // seconds, so the resume prompt is played instead.
                if (waitTimes == 0) {
                    //未等待急停，播报机械臂移动
                    kafkaProducerService.sendForgetResult("robot-play-voice", new TopicPlayVoiceDto(robotSn, VoiceEnum.ARM_MOVE));
                } else {
                    //等待过急停，播报机械臂恢复
                    kafkaProducerService.sendForgetResult("robot-play-voice", new TopicPlayVoiceDto(robotSn, VoiceEnum.ARM_RESUME));
                }
                //等待超时则不移动
                if (waitTimes != 9) {
                    // intValue truncates each joint value toward zero, e.g. 12.7 becomes 12 and
                    // -3.9 becomes -3.
                    toolkit.moveJoints(armParam.getArmPosFirst().intValue(), armParam.getArmPosSecond().intValue(), armParam.getArmPosThird().intValue(), armParam.getArmPosFourth().intValue(),
                            armParam.getArmPosFifth().intValue(), armParam.getArmPosSixth().intValue());
                }
                log.info("{} 机械臂移动 {}", robotSn, armParam);
            }
        } catch (Exception e) {
            log.error("{} 机械臂移动异常", robotSn, e);
            //异常时发送静音
            kafkaProducerService.sendForgetResult("robot-play-voice", new TopicPlayVoiceDto(robotSn, VoiceEnum.MUTE));
        }

    }

    @Override
    public void stop(String robotSn) {
        try {
            RealManToolkit toolkit = getToolKik(robotSn).getData();
            if (toolkit == null) {
                return;
            }
            // Sends the stop at once, with no Redis check and no prompt; failures are logged here,
            // while pause and continue drop them silently.
            toolkit.setArmStop();
            log.info("{} 机械臂急停", robotSn);
        } catch (Exception e) {
            log.error("{} 机械臂急停异常", robotSn, e);
        }
    }

    @Override
    public void setArmPause(String robotSn) {
        try {
            RealManToolkit toolkit = getToolKik(robotSn).getData();
            if (toolkit == null) {
                return;
            }
            // Any exception, including a failed connection, is swallowed without a log entry.
            toolkit.setArmPause();
            log.info("{} 机械臂暂停", robotSn);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void setArmContinue(String robotSn) {
        try {
            RealManToolkit toolkit = getToolKik(robotSn).getData();
            if (toolkit == null) {
                return;
            }
            toolkit.setArmContinue();
            log.info("{} 机械臂恢复", robotSn);
        } catch (Exception ignored) {
        }
    }


    /**
     * Returns a failed ResultObj with a message when the robot is unknown, has no equipment, has
     * no entry of device type "1" with the arm brand, or misses a 1000 ms ping. Callers read only
     * getData() and stop when it is null.
     */
    private ResultObj<RealManToolkit> getToolKik(String robotSn) {
        RobotManagement robot = robotManagementService.findByRobotSn(robotSn);
        if (robot == null) {
            return ResultObj.failed("机器人编码错误");
        }
        if (robot.getRobotEquipment() == null || robot.getRobotEquipment().isEmpty()) {
            return ResultObj.failed("机器人未配置外设");
        }
        // If several entries match, only the first in list order is used.
        Optional<RobotEquipment> robotEquipment = robot.getRobotEquipment().stream().filter(f -> Objects.equals(f.getDeviceType(), "1") &&
                Objects.equals(f.getBrand(), "瑞尔曼")).findFirst();
        if (!robotEquipment.isPresent()) {
            return ResultObj.failed("数据库未配置瑞尔曼机械臂");
        }
        RobotEquipment arm = robotEquipment.get();
        //检查网络
        if(!NetUtil.ping(arm.getIp(),1000)){
            log.info("瑞尔曼机械臂 ping failed");
            return ResultObj.failed("机械臂未在线");
        }
        RealManToolkit realManToolkit = RealManToolkit.asClient(arm.getIp(), arm.getPort());
        return ResultObj.success(realManToolkit);
    }


    /**
     * Returns how many one-second waits passed before the Redis stop flag read 0, in the range
     * 0..9. If the flag clears during the first sleep, it returns 1. The value 9 means the task
     * was paused, even if the final reread came back clear, or the wait was interrupted.
     */
    public int checkArmStatus(String robotSn) {
        int result = 0;
        try {
            // A missing key reads as 0 (no stop). A stored value that is not an Integer throws,
            // and the generic catch then returns 0, so the caller moves as if the flag were clear.
            Integer status = (Integer) Optional.ofNullable(redisService.get(RedisKeyEnum.REDIS_ARM_STOP_STATUS.getKey() + robotSn)).orElse(0);
            for (int i = 0; i < 10; i++) {
                log.info("[arm] check arm status times:{},status:{}", i, status);
                result  = i;
                if (Objects.equals(status, 0)) {
                    log.info("[arm]check over");
                    return i;
                } else {
                    // While the flag stays set, the stop prompt is replayed every round, so a full
                    // wait plays it ten times.
                    kafkaProducerService.sendForgetResult("robot-play-voice", new TopicPlayVoiceDto(robotSn, VoiceEnum.ARM_STOP));
                    Thread.sleep(1000);
                    status = Optional.ofNullable((Integer) redisService.get(RedisKeyEnum.REDIS_ARM_STOP_STATUS.getKey() + robotSn)).orElse(0);
                    //第十次仍未解除则暂停任务
                    if (i == 9) {
                        kafkaProducerService.sendForgetResult("robot-play-voice", new TopicPlayVoiceDto(robotSn, VoiceEnum.TASK_STOP));
                        PatrolledEvent patrolledEvent = RobotPatrolUtil.ROBOT_PATROLLED_EVENT_DATA.get(robotSn);
                        // With no patrol event recorded for this robot, only the task-stop prompt
                        // is sent and the task status is left unchanged; 9 is returned either way.
                        if (patrolledEvent != null) {
                            robotBusinessService.changeTaskStatus(robotSn, patrolledEvent.getCheckRecordId(), CheckRecord.JOB_STATUS_PAUSE, "人员长时间停留");
                            robotManagementService.changeOnlineStatus(robotSn, "1", "0");
                        }
                        return i;
                    }
                }
            }
            return result;
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers further up the thread can still see the
            // interruption.
            Thread.currentThread().interrupt();
            log.error("机械臂状态检查被中断", e);
            return 9;
        } catch (Exception e) {
            log.error("机械臂状态检查异常", e);
            return result;
        }
    }
}
