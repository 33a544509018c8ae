/*
 * Sends a wheeled robot back to charge, or skips charging, at the end of a patrol. It first caches
 * the robot map's areas in Redis. It hands control back with goNextStep when the event still holds
 * position ids or the job's taskEndAction is 0, and otherwise checks the live charge status. If
 * the robot is neither charging nor docking, it sends charge command 0 and plans a path over the
 * type "2" positions. It then stores the charge flag and the event in shared maps and calls
 * resolveQueue. Failures either record a warning and call goNextStep, or fall into the outer
 * catch, which only records a warning.
 */
package com.qualano.robot.robotAction;

import com.alibaba.fastjson.JSON;
import com.qualano.robot.constants.BussinessConstants;
import com.qualano.robot.constants.ProjectConstants;
import com.qualano.robot.dao.RobotMapAreaDao;
import com.qualano.robot.entity.CheckRecord;
import com.qualano.robot.entity.QuartzJob;
import com.qualano.robot.entity.RobotManagement;
import com.qualano.robot.entity.RobotMapArea;
import com.qualano.robot.entity.RobotMapPos;
import com.qualano.robot.entity.YunTaiConfig;
import com.qualano.robot.model.PatrolledEvent;
import com.qualano.robot.service.CheckRecordService;
import com.qualano.robot.service.HkCameraServie;
import com.qualano.robot.service.IRobotAction;
import com.qualano.robot.service.PathPlanService;
import com.qualano.robot.service.QuartzJobService;
import com.qualano.robot.service.RedisService;
import com.qualano.robot.service.RobotCtrlService;
import com.qualano.robot.service.RobotManagementService;
import com.qualano.robot.service.RobotMapPosService;
import com.qualano.robot.service.SysWarningRecordService;
import com.qualano.robot.util.RobotChargeEnum;
import com.qualano.robot.util.RobotPatrolUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class WheelGoCharge implements IRobotAction {

    private final static Logger log = LoggerFactory.getLogger(WheelGoCharge.class);

    @Autowired
    private RobotManagementService robotManagementService;

    @Autowired
    private RobotCtrlService robotCtrlService;

    @Autowired
    private PathPlanService pathPlanService;

    @Autowired
    private RobotMapPosService mapPosService;

    @Autowired
    private SysWarningRecordService sysWarningRecordService;
    @Autowired
    private RedisService redisService;

    @Autowired
    private QuartzJobService quartzJobService;

    @Autowired
    private CheckRecordService checkRecordService;

    @Autowired
    private HkCameraServie cameraService;

    @Autowired
    private RobotMapAreaDao robotMapAreaDao;

    @Override
    public void doAction(PatrolledEvent patrolledEvent) {
        try {
            String driveType = patrolledEvent.getRobotManagement().getTemplate().getDriveType();

            // Drive type "6" leaves before any Redis, path or camera work and does not call
            // goNextStep.
            if ("6".equalsIgnoreCase(driveType)) {
                log.info("固定相机跳过这一步,直接返回");
                return;
            }
            // 默认充电
            boolean chargeFlag = true;
            // chargeFlag starts true and is cleared only when the job's taskEndAction is 1. It is
            // the value later put in ROBOT_CHARGE_FLAG_MAP.
            LinkedList<Integer> posIdList = patrolledEvent.getPosIdList();
            log.info("{} 前往充电步骤",patrolledEvent.getRobotManagement().getRobotSn());
            // 维护 区域数据
            List<RobotMapArea> mapAreas = robotMapAreaDao.findByMapCode(patrolledEvent.getRobotManagement().getMapCode());
            // The area list is written as JSON under "area:control:" plus the map code. An empty
            // or null list leaves any earlier value in place.
            if(mapAreas != null && !mapAreas.isEmpty()){
                String key = "area:control:" + patrolledEvent.getRobotManagement().getMapCode();
                String json = JSON.toJSONString(mapAreas);
                redisService.set(key,json);
            }
            // Positions still queued on the event take priority: charging is skipped and the step
            // passes on.
            if(posIdList != null && !posIdList.isEmpty()){
                // 有要去执行的点，直接走点
                robotManagementService.goNextStep(patrolledEvent);
                return;
            }else{
                try {
                    // A missing check record throws on getJobId and is caught below, and a missing
                    // job is skipped by the null check. In both cases chargeFlag stays true and
                    // the charge path continues.
                    CheckRecord checkRecord = checkRecordService.findById(patrolledEvent.getCheckRecordId());
                    QuartzJob quartzJob = quartzJobService.findById(checkRecord.getJobId());
                    // taskEndAction 0 ends here with goNextStep, 1 clears chargeFlag, and any
                    // other value keeps it true.
                    if (quartzJob != null ) {
                        // 任务结束动作0-原地待命 1-返航待命
                        if(quartzJob.getTaskEndAction() == 0){
                            log.info("任务结束原地待命:{}" ,patrolledEvent.getRobotManagement().getRobotSn());
                            robotManagementService.goNextStep(patrolledEvent);
                            return;
                        }else if(quartzJob.getTaskEndAction() == 1){
                            chargeFlag = false; // 不充电
                        }
                    }
                }catch (Exception e){
                    log.info("是直接前往充电的任务跳过判断任务问题 {}", e.getMessage());
                }
            }
            // The head turns to the front check preset when ProjectConstants.isPtzNeedTurnFront is
            // set, and otherwise back to its origin.
            if (ProjectConstants.isPtzNeedTurnFront) {
                cameraService.moveYunTaiByType(patrolledEvent.getRobotManagement(), YunTaiConfig.YUNTAI_FRONT_CHECK);
            } else {
                cameraService.moveYunTaiOrgin(patrolledEvent.getRobotManagement(), -1);
            }
            log.info("{} 开始执行前往充电步骤",patrolledEvent.getRobotManagement().getRobotSn());
            // The Redis key is built from the findByRobotSn method name, the service class name
            // and the serial, with no separator before the serial. It is deleted right before
            // findByRobotSn is called on the next line.
            redisService.del("hit:findByRobotSn::class com.qualano.robot.service.impl.RobotManagementServiceImpl" + patrolledEvent.getRobotManagement().getRobotSn());
            RobotManagement robot = robotManagementService.findByRobotSn(patrolledEvent.getRobotManagement().getRobotSn());
            Integer chargeStatus = (Integer) robotCtrlService.getChargeStatus(driveType,robot.getRobotSn()).getData();
            // CHARGE_NORMAL or CHARGE_FULL means nothing more is done: no command, no path and no
            // goNextStep.
            if(!Objects.equals(chargeStatus, RobotChargeEnum.CHARGE_NORMAL.code) && !Objects.equals(chargeStatus, RobotChargeEnum.CHARGE_FULL.code)){
                if (Objects.equals(chargeStatus, RobotChargeEnum.NO_FIND_MESSAGE.code)){
                    log.info("{}：未找到红外信号,chargeStatus:{}",robot.getRobotSn(),chargeStatus);
                    int chargeCount = 0;
                    try{
                        // Makes up to 15 reads one second apart while the status stays
                        // NO_FIND_MESSAGE or CHARGE_ERROR. Any other status breaks out early and
                        // is what the next check sees. If all 15 reads fail, chargeStatus keeps
                        // the last of those two values and the robot is sent home.
                        while (chargeCount < 15){
                            chargeStatus = (Integer) robotCtrlService.getChargeStatus(driveType,robot.getRobotSn()).getData();
                            log.info("{}：未找到红外信号--持续判断,chargeStatus:{}",robot.getRobotSn(),chargeStatus);
                            if(Objects.equals(chargeStatus, RobotChargeEnum.NO_FIND_MESSAGE.code) || Objects.equals(chargeStatus, RobotChargeEnum.CHARGE_ERROR.code)){
                                chargeCount++;
                                // 睡眠一秒
                                Thread.sleep(1000);
                                continue;
                            }else {
                                log.info("{}：未找到红外信号--跳出循环判断,chargeStatus:{}",robot.getRobotSn(),chargeStatus);
                                break;
                            }
                        }
                    }catch(Exception e){
                        log.info("{} go charge error,{}", robot.getRobotSn(),e.getMessage());
                    }

                }

                // RECEIVE_HAND_MESSAGE and START_CHARGE only log and end the step without
                // goNextStep. Every other status, including one left after polling, leads to
                // charge command 0 and a new path.
                if(!Objects.equals(chargeStatus, RobotChargeEnum.RECEIVE_HAND_MESSAGE.code) && !Objects.equals(chargeStatus, RobotChargeEnum.START_CHARGE.code)){
                    robotCtrlService.setChargeCmd(driveType,robot.getRobotSn(),0);


                    RobotMapPos robotMapPos = new RobotMapPos();
                    robotMapPos.setType("2");
                    // 直接走所有地图的站点走返航充电
                    robotMapPos.setMapCode(null);
                    List<RobotMapPos> chargePosList = mapPosService.findByModel(robotMapPos);
                    // With no charge position found, a warning is recorded and the step advances
                    // without moving the robot.
                    if(chargePosList == null || chargePosList.isEmpty()){
                        log.error("点位管理问题，没有任何充电点");
                        sysWarningRecordService.addOtherWarning(robot.getRobotSn(),"站点管理问题","没有任何充电点");
                        robotManagementService.goNextStep(patrolledEvent);
                        return;
                    }

                    List<Integer> chargePosId = null;
                    log.info("查询到所有充电点个数:" + chargePosList.size());
                    // Only the ids are passed on, so for positions with ids 5 and 9
                    // generateChargePath receives [5, 9].
                    chargePosId = chargePosList.stream().map(RobotMapPos::getId).collect(Collectors.toList());
                    try{
                        // Any exception from path planning becomes a warning plus goNextStep, so
                        // the outer catch does not see it.
                        pathPlanService.generateChargePath(robot,chargePosId);
                    }catch (Exception e){
                        sysWarningRecordService.addOtherWarning(robot.getRobotSn(),"站点管理问题","充电点和当前地图无路径关联");
                        robotManagementService.goNextStep(patrolledEvent);
                        return;
                    }


                    // The queue for this serial is read from
                    // BussinessConstants.ROBOT_TRACE_QRCODE_QUEUE_MAP only after
                    // generateChargePath has returned.
                    Queue<Map<Integer, List<RobotMapPos>>> posQueue = BussinessConstants.ROBOT_TRACE_QRCODE_QUEUE_MAP.get(robot.getRobotSn());

                    if(!posQueue.isEmpty()){
                        //开始充电
                        log.info("机器人执行任务:{}, 充电状态{}", robot.getRobotSn(), chargeFlag);
                        // The charge flag and the event are stored under the serial before
                        // resolveQueue is called, so both are in place when it starts.
                        BussinessConstants.ROBOT_CHARGE_FLAG_MAP.put(robot.getRobotSn(), chargeFlag);
                        RobotPatrolUtil.ROBOT_PATROLLED_EVENT_DATA.put(robot.getRobotSn(),patrolledEvent);
                        robotManagementService.resolveQueue(robot, posQueue);
                    }else{
                        log.info("获取行驶路径失败");
                        robotManagementService.goNextStep(patrolledEvent);
                    }
                }else{
                    log.info("{}：1-启动回充或3-收到握手信号,chargeStatus:{}",robot.getRobotSn(),chargeStatus);
                }
            }else{
                log.info("{}已在充电或充满了,chargeStatus:{}",robot.getRobotSn(),chargeStatus);
            }
        }catch (Exception e){
            // Messages containing "-" are split: "A-B" records a warning titled A with content
            // "返航充电，B", and text after a second dash is dropped. Other messages use a fixed title
            // with the whole message.
            log.error("执行返航充电异常：{}",e.getMessage());
            String errorMsg = e.getMessage();
            if(errorMsg != null && errorMsg.contains("-")){
                String [] warmingMsg = errorMsg.split("-");
                sysWarningRecordService.addWithinTenMinutes(patrolledEvent.getRobotManagement().getRobotSn(),warmingMsg[0],"返航充电，" + warmingMsg[1]);
            }else{
                sysWarningRecordService.addWithinTenMinutes(patrolledEvent.getRobotManagement().getRobotSn(),"返航充电异常告警",e.getMessage());
            }
        }
    }
}
