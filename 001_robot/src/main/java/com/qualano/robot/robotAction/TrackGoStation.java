/*
 * Spring component implementing IRobotAction with an empty doAction. It sends no movement, sets no
 * result code and does not call goNextStep.
 */
package com.qualano.robot.robotAction;

import com.qualano.robot.model.PatrolledEvent;
import com.qualano.robot.service.IRobotAction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 轨道去目标点的位置
 */
@Component
public class TrackGoStation implements IRobotAction {

    private final static Logger log= LoggerFactory.getLogger(TrackGoStation.class);

    @Override
    public void doAction(PatrolledEvent patrolledEvent) {
    }
}
