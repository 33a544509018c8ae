package com.qualano.robot.dto.hxzhPushStatus;

/**
 * The robot pose in the pushed status, with the same fields as the task's pose.
 */
public class RobotPose extends com.qualano.robot.dto.hxzhTsk.RobotPose {
}
