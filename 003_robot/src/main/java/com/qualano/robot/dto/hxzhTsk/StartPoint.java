package com.qualano.robot.dto.hxzhTsk;

/**
 * The same type as in the pushed status.
 */
public class StartPoint extends com.qualano.robot.dto.hxzhPushStatus.StartPoint {
}
