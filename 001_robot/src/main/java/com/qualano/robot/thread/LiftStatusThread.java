/*
 * Polls the status of one lift about once a second by querying its inside IP. Each result is
 * published in RobotPatrolUtil.LIFT_STATUS under the lift's outside IP, where other code reads it.
 * Polling runs while LIFT_GET_STATUS_FLAG for that outside IP is true, for at most 1800 polls,
 * roughly half an hour.
 */
package com.qualano.robot.thread;

import com.qualano.robot.component.ResultObj;
import com.qualano.robot.dto.LiftStatusDto;
import com.qualano.robot.entity.RobotMapPos;
import com.qualano.robot.service.RobotCtrlService;
import com.qualano.robot.util.ApplicationContextUtil;
import com.qualano.robot.util.RobotPatrolUtil;

import java.util.Optional;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class LiftStatusThread extends Thread {

    private RobotMapPos pos;

    public LiftStatusThread(RobotMapPos pos){
        this.pos = pos;
    }

    @Override
    public void run() {
        try {
            RobotCtrlService robotCtrlService = (RobotCtrlService) ApplicationContextUtil.getBean("robotCtrlService");
            // An absent flag reads as false, so it must be set before the thread starts or no poll
            // is made.
            boolean flag = Optional.ofNullable(RobotPatrolUtil.LIFT_GET_STATUS_FLAG.get(pos.getLiftIpOut())).orElse(false);
            int tryCount = 0, successTime = 0;
            while (flag && tryCount < 1800) {
                ResultObj<LiftStatusDto> resultObj = robotCtrlService.getLiftStatus(pos.getLiftIpInside());
                tryCount++;
                if (resultObj.getCode() == ResultObj.success().getCode()) {
                    RobotPatrolUtil.LIFT_STATUS.put(pos.getLiftIpOut(), resultObj.getData());
                    log.info("电梯状态{}", resultObj.getData().toString());
                    successTime++;
                } else {
                    // Dropping the entry on a failed poll means readers see no status rather than
                    // an old one.
                    RobotPatrolUtil.LIFT_STATUS.remove(pos.getLiftIpOut());
                }
                flag = Optional.ofNullable(RobotPatrolUtil.LIFT_GET_STATUS_FLAG.get(pos.getLiftIpOut())).orElse(false);
                Thread.sleep(1000);
            }
            log.info("电梯状态结束 retryCount:{},successTime:{}", tryCount, successTime);
        } catch (Exception e) {
            log.info("电梯状态结束" + e.toString());
        }
    }
}
