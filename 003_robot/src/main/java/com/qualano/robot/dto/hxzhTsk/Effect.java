package com.qualano.robot.dto.hxzhTsk;

/**
 * Image settings of a task's video, the same as in the pushed status.
 */
public class Effect extends com.qualano.robot.dto.hxzhPushStatus.Effect {
}
