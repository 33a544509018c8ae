package com.qualano.robot.dto.hxzhTsk;

/**
 * The same type as in the pushed status.
 */
public class Thermal extends com.qualano.robot.dto.hxzhPushStatus.Thermal {
}
