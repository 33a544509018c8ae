/*
 * Moves a patrol robot toward the next point in its event's position list. First it may turn the
 * pan-tilt head, caches the map's control areas in Redis and waits out a pending exit from
 * charging. Then it reloads the robot, stores the event per serial, has PathPlanService plan to
 * the head of the list and passes the per-robot trace queue to resolveQueue. Planning failures
 * become warning records rather than thrown exceptions.
 */
package com.qualano.robot.robotAction;

import com.alibaba.fastjson.JSON;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.constants.BussinessConstants;
import com.qualano.robot.constants.ProjectConstants;
import com.qualano.robot.dao.RobotMapAreaDao;
import com.qualano.robot.entity.RobotManagement;
import com.qualano.robot.entity.RobotMapArea;
import com.qualano.robot.entity.RobotMapPos;
import com.qualano.robot.entity.YunTaiConfig;
import com.qualano.robot.model.PatrolledEvent;
import com.qualano.robot.service.IRobotAction;
import com.qualano.robot.service.PathPlanService;
import com.qualano.robot.service.RedisService;
import com.qualano.robot.service.RobotCtrlService;
import com.qualano.robot.service.RobotManagementService;
import com.qualano.robot.service.SysWarningRecordService;
import com.qualano.robot.service.impl.HkCameraServiceImpl;
import com.qualano.robot.util.RobotChargeEnum;
import com.qualano.robot.util.RobotPatrolUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Queue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class WheelGoTarget implements IRobotAction {
    private static final Logger log = LoggerFactory.getLogger(WheelGoTarget.class);
    @Autowired
    private RobotManagementService robotManagementService;
    @Autowired
    private PathPlanService pathPlanService;
    @Autowired
    private HkCameraServiceImpl cameraService;
    @Autowired
    private SysWarningRecordService sysWarningRecordService;
    @Autowired
    private RobotCtrlService robotCtrlService;
    @Autowired
    private RedisService redisService;
    @Autowired
    private RobotMapAreaDao robotMapAreaDao;

    @Override
    public void doAction(PatrolledEvent patrolledEvent) {
        String driveType = patrolledEvent.getRobotManagement().getTemplate().getDriveType();
        String robotSn = patrolledEvent.getRobotManagement().getRobotSn();
        if ("6".equalsIgnoreCase(driveType)){
            log.info("固定相机跳过这一步,直接返回");
            return;
        }
        // With the project flag on, the head is turned to the forward-check preset. Any result
        // code other than the success code falls back to moving it to origin with device id -1.
        if (ProjectConstants.isPtzNeedTurnFront){
            //云台转向
            if (cameraService.moveYunTaiByType(patrolledEvent.getRobotManagement(), YunTaiConfig.YUNTAI_FRONT_CHECK).getCode()
                    != ResultObj.success().getCode()){
                cameraService.moveYunTaiOrgin(patrolledEvent.getRobotManagement(),-1);
            }
        }
        // The JSON is written under "area:control:" plus the map code only for a non-empty list,
        // so an empty or null result leaves any earlier value in place.
        List<RobotMapArea> mapAreas =
                robotMapAreaDao.findByMapCode(patrolledEvent.getRobotManagement().getMapCode());
        // 获取控制区域，存入 Redis
        if (mapAreas != null && !mapAreas.isEmpty()) {
            String key = "area:control:" + patrolledEvent.getRobotManagement().getMapCode();
            String json = JSON.toJSONString(mapAreas);
            redisService.set(key, json);
        }
        // A missing flag counts as false. The flag is cleared before waiting, so a second call
        // does not wait again.
        Boolean waitCancelChargeFlag = Optional.ofNullable(BussinessConstants.ROBOT_WAITING_CANCEL_CHARGE_FLAG_MAP.get(robotSn)).orElse(false);
        if (waitCancelChargeFlag) {
            BussinessConstants.ROBOT_WAITING_CANCEL_CHARGE_FLAG_MAP.put(robotSn, false);
            log.info("{} waiting cancel charge", robotSn);
            try {
                // Polls the charge status once a second, at most 30 times, and stops early on
                // CHARGE_BACK. If that status never comes, the step goes on after about 30
                // seconds. Any exception, interruption included, ends the wait.
                for (int i = 0; i < 30; i++) {
                    Integer chargeStatus = (Integer) robotCtrlService.getChargeStatus(driveType, robotSn).getData();
                    if (Objects.equals(chargeStatus, RobotChargeEnum.CHARGE_BACK.code)) {
                        log.info("{}退出充电的后退结束", robotSn);
                        break;
                    }
                    Thread.sleep(1000L);
                }
            } catch (Exception ex) {
                // ignore
            }
        }
        // The key is the lookup name with the serial appended directly, with no separator. It is
        // deleted just before findByRobotSn is called.
        String REDIS_FIND_ROBOT_BY_SN = "hit:findByRobotSn::class com.qualano.robot.service.impl.RobotManagementServiceImpl" + robotSn;
        redisService.del(REDIS_FIND_ROBOT_BY_SN);
        // 前往目标点阶段
        RobotManagement robot = robotManagementService.findByRobotSn(robotSn);
        // Keyed by serial, so a new event for the same robot replaces the previous one.
        RobotPatrolUtil.ROBOT_PATROLLED_EVENT_DATA.put(robot.getRobotSn(), patrolledEvent);
        LinkedList<Integer> posIdList = patrolledEvent.getPosIdList();
        try {
            if (posIdList != null && !posIdList.isEmpty()) {
                // peek reads the head without removing it, so the list stays whole. A null or
                // empty list skips planning and the method just ends.
                Integer nextPosId = posIdList.peek();
                log.info("{}, 开始执行前往目标点nextPosId:{}", robot.getRobotSn(), nextPosId);
                pathPlanService.generatePath(robot, nextPosId);
                Queue<Map<Integer, List<RobotMapPos>>> posQueue = BussinessConstants.ROBOT_TRACE_QRCODE_QUEUE_MAP.get(robot.getRobotSn());
                // An empty queue after planning is turned into an exception so it reaches the same
                // warning path.
                if (!posQueue.isEmpty()) {
                    robotManagementService.resolveQueue(robot, posQueue);
                } else {
                    throw new Exception("获取行驶路径失败");
                }

            }
        } catch (Exception e) {
            log.error("前往目标点获取行驶路径失败，结束任务:"+e.getMessage());
            String errorMsg = e.getMessage();
            // A message containing "-" is split. For example, "X-Y-Z" gives warning type "X" and
            // text "前往目标点，Y", and "Z" is dropped. Other messages, null included, use the generic
            // title.
            if(errorMsg != null && errorMsg.contains("-")){
                // 生成告警信息
                String[] warmingMsg = errorMsg.split("-");
                sysWarningRecordService.addWithinTenMinutes(robot.getRobotSn(), warmingMsg[0], "前往目标点，" + warmingMsg[1]);
            }else {
                // 生成告警信息
                sysWarningRecordService.addWithinTenMinutes(robot.getRobotSn(), "前往目标点异常告警", e.getMessage());
            }

        }
    }
}
