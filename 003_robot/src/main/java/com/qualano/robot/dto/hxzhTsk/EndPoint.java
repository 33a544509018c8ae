package com.qualano.robot.dto.hxzhTsk;

/**
 * The same type as in the pushed status.
 */
public class EndPoint extends com.qualano.robot.dto.hxzhPushStatus.EndPoint {
}
