/*
 * Caps a robot's trace speed when a door-slow event arrives. It runs on the patrol task executor
 * rather than the publishing thread, and only when the JXGYLD project flag is on.
 */
package com.qualano.robot.listener.custom;

import com.qualano.robot.constants.ProjectConstants;
import com.qualano.robot.model.DoorSlowEvent;
import com.qualano.robot.service.RobotCtrlService;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.event.EventListener;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

@Component
public class GyldEventListener {

    private static final Logger log = LoggerFactory.getLogger(GyldEventListener.class);


    @Resource
    private RobotCtrlService robotCtrlService;


    @Async("patrolTaskExecutor")
    @EventListener
    public void patrolEvent(DoorSlowEvent event) {

        float speed = event.getSpeed();
        if (ProjectConstants.isJXGYLD) {
            log.info("robot：{}，trace speed limit：{}", event.getRobotSn(), speed);
            // The event speed fills the first three speed arguments and 0.8 fills the last three,
            // so every event applies the same three fixed values whatever speed it carries.
            robotCtrlService.setTraceLimitSpeed(event.getRobotSn(), speed, speed, speed, 0.8, 0.8, 0.8);
        }

    }
}
