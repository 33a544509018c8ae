/*
 * Repeatedly sends an outside call for the robot's current floor to one lift, for as long as that
 * lift's entry in RobotPatrolUtil.LIFT_HOLD_OPEN_FLAG, keyed by its outside IP, stays true. The
 * flag is read again after each call, so clearing it elsewhere ends the loop within one pass. At
 * most 300 passes of 400 ms run, roughly two minutes.
 */
package com.qualano.robot.thread;

import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.RobotMapPos;
import com.qualano.robot.service.RobotCtrlService;
import com.qualano.robot.util.ApplicationContextUtil;
import com.qualano.robot.util.RobotPatrolUtil;

import java.util.Optional;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class LiftSendFloorThread extends Thread {

    private RobotMapPos pos;

    public LiftSendFloorThread(RobotMapPos pos){
        this.pos = pos;
    }

    @Override
    public void run() {
        try {
            RobotCtrlService robotCtrlService = (RobotCtrlService) ApplicationContextUtil.getBean("robotCtrlService");
            // A missing entry counts as false, so if the flag was not set before start, no call is
            // made at all.
            boolean flag = Optional.ofNullable(RobotPatrolUtil.LIFT_HOLD_OPEN_FLAG.get(pos.getLiftIpOut())).orElse(false);
            int tryCount = 0, successTime = 0;
            log.info("保持开门，持续梯外呼梯 current:{},next:{}", pos.getCurrentFloor(), pos.getNextFloor());

            // Direction byte is 0 when the next floor is above and 1 otherwise; e.g. current 2,
            // next 5 gives 2 - 5 = -3, so 0, while 5 to 2, or equal floors, give 1.
            byte upOrDown = pos.getCurrentFloor() - pos.getNextFloor() < 0 ? (byte) 0 : (byte) 1;

            while (flag && tryCount < 300) {
                ResultObj resultObj = robotCtrlService.callLift(pos.getLiftIpOut(), pos.getCurrentFloor(), upOrDown);
                flag = Optional.ofNullable(RobotPatrolUtil.LIFT_HOLD_OPEN_FLAG.get(pos.getLiftIpOut())).orElse(false);
                tryCount++;
                Thread.sleep(400);
                if (resultObj.getCode() == ResultObj.success().getCode()) {
                    successTime++;
                }
            }
            log.info("电梯持续开门线程结束,tryCount:{},successTime:{}", tryCount, successTime);
        } catch (Exception e) {
            log.info("电梯持续开门线程结束");
        }
    }
}
