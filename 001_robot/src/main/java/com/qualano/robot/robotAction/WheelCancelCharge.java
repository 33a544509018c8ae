/*
 * Stops a wheeled robot's charging and then lets the patrol continue. It clears the robot's entry
 * in BussinessConstants.ROBOT_CHARGE_FLAG_MAP and reads the charge status. If the status is not
 * NO_CHARGE, it sends charge command 0, polls until the status becomes CHARGE_BACK, and returns
 * the pan-tilt head with moveYunTaiOrgin. The outcome is written into the event's result code and
 * message before goNextStep.
 */
package com.qualano.robot.robotAction;

import com.qualano.robot.component.ResultObj;
import com.qualano.robot.constant.ResultCode;
import com.qualano.robot.constants.BussinessConstants;
import com.qualano.robot.entity.RobotPatrolStep;
import com.qualano.robot.model.PatrolledEvent;
import com.qualano.robot.service.IRobotAction;
import com.qualano.robot.service.RobotCtrlService;
import com.qualano.robot.service.RobotManagementService;
import com.qualano.robot.service.impl.HkCameraServiceImpl;
import com.qualano.robot.util.RobotChargeEnum;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
public class WheelCancelCharge implements IRobotAction {
    private static final Logger log = LoggerFactory.getLogger(WheelCancelCharge.class);
    @Autowired
    @Lazy
    private RobotManagementService robotManagementService;
    @Autowired
    private RobotCtrlService robotCtrlService;
    @Autowired
    private HkCameraServiceImpl cameraService;

    @Override
    public void doAction(PatrolledEvent patrolledEvent) {


        String driveType = patrolledEvent.getRobotManagement().getTemplate().getDriveType();

        // Drive type "6" returns before any state change and without calling goNextStep.
        if("6".equalsIgnoreCase(driveType)) {
            log.info("固定相机跳过这一步,直接返回");
            return;
        }

        String robotSn = patrolledEvent.getRobotManagement().getRobotSn();

        log.info("{} 开始执行取消充电步骤",robotSn);
        // The flag is removed even when the robot turns out not to be charging.
        BussinessConstants.ROBOT_CHARGE_FLAG_MAP.remove(robotSn);
        Integer chargeStatus = (Integer) robotCtrlService.getChargeStatus(driveType,robotSn).getData();
        log.info("当前充电状态:" + RobotChargeEnum.MAIN_CMD_MAP.get(chargeStatus) );

        if(!Objects.equals(chargeStatus, RobotChargeEnum.NO_CHARGE.code)){
            ResultObj resultObj = robotCtrlService.setChargeCmd(driveType,robotSn,0);
            if (resultObj.getCode() == ResultCode.SUCCESS.getCode()){
                log.info("{} 执行取消充电步骤成功 ",robotSn);
                // Only this branch sets STATUS_NORMAL, so when the robot was not charging the
                // event's result code stays as it arrived.
                patrolledEvent.setResultCode(String.valueOf(RobotPatrolStep.STATUS_NORMAL));
                //循环判断是否充电后退结束
                int chargeCount = 0;
                try{
                    // Polls once per second for at most 30 reads, about 30 seconds. If CHARGE_BACK
                    // never appears, the loop just ends and the step continues as a success.
                    while (chargeCount < 30){
                        chargeStatus = (Integer) robotCtrlService.getChargeStatus(driveType,robotSn).getData();
                        if(Objects.equals(chargeStatus, RobotChargeEnum.CHARGE_BACK.code)){
                            log.info("{}退出充电的后退结束",robotSn);
                            break;
                        }
                        chargeCount++;
                        Thread.sleep(1000);
                    }
                }catch (InterruptedException e){
                    // An interrupt ends the polling early, but the head is still moved and the
                    // step still advances.
                    e.printStackTrace();
                }
                cameraService.moveYunTaiOrgin(patrolledEvent.getRobotManagement(),-1);
            }else{
                log.info("{} 执行取消充电步骤失败 ",robotSn);
                patrolledEvent.setResultCode(String.valueOf(RobotPatrolStep.STATUS_OVER_ERROR));
                patrolledEvent.setMsg(resultObj.getMsg());
            }
        }else{
            log.info("{} 不在充电，无需取消充电",robotSn);
        }
        robotManagementService.goNextStep(patrolledEvent);
    }
}
