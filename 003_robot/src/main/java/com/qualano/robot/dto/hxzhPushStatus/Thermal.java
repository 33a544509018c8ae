package com.qualano.robot.dto.hxzhPushStatus;

/**
 * Thermal camera state of the PTZ. No caller reads its members yet.
 */
public class Thermal {
}
