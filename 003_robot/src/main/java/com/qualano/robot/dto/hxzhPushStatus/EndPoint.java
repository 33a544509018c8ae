package com.qualano.robot.dto.hxzhPushStatus;

/**
 * A point of a path curve as the robot reports it. No caller reads its members yet.
 */
public class EndPoint {
}
