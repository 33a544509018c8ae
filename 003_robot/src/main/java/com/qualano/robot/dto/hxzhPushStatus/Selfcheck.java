package com.qualano.robot.dto.hxzhPushStatus;

/**
 * Self-check result in the pushed status. No caller reads its members yet.
 */
public class Selfcheck {
}
