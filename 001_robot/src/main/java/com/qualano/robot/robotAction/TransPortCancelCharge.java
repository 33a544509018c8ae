/*
 * Spring component implementing IRobotAction with an empty doAction. The event gets no result code
 * and goNextStep is never called from here.
 */
package com.qualano.robot.robotAction;

import com.qualano.robot.model.PatrolledEvent;
import com.qualano.robot.service.IRobotAction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 运输车执行下一步
 */
@Component
public class TransPortCancelCharge implements IRobotAction {

    private static final Logger log= LoggerFactory.getLogger(TransPortCancelCharge.class);

    @Override
    public void doAction(PatrolledEvent patrolledEvent) {
    }
}
