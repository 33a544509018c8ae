/*
 * Spring component implementing IRobotAction whose doAction leaves the event untouched: it sets no
 * result code and does not call goNextStep, so the patrol is not advanced here.
 */
package com.qualano.robot.robotAction;

import com.qualano.robot.model.PatrolledEvent;
import com.qualano.robot.service.IRobotAction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 巡视板云台检测
 */
@Component
public class CtrlPtz implements IRobotAction {
    private final static Logger log = LoggerFactory.getLogger(CtrlPtz.class);

    @Override
    public void doAction(PatrolledEvent patrolledEvent) {
    }
}
