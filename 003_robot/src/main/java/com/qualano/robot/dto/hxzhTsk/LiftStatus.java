package com.qualano.robot.dto.hxzhTsk;

/**
 * Lift state of a task action. No caller reads its members yet.
 */
public class LiftStatus {
}
