package com.qualano.robot.dto.hxzhTsk;

/**
 * The same type as in the pushed status.
 */
public class ControlPoint1 extends com.qualano.robot.dto.hxzhPushStatus.ControlPoint1 {
}
