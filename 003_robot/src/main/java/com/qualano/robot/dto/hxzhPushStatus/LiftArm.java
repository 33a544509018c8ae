package com.qualano.robot.dto.hxzhPushStatus;

/**
 * Lift arm state in the pushed status. No caller reads its members yet.
 */
public class LiftArm {
}
