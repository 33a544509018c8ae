package com.qualano.robot.dto.hxzhPushStatus;

/**
 * Motion state in the pushed status. No caller reads its members yet.
 */
public class Motion {
}
