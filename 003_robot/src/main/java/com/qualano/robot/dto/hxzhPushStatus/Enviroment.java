package com.qualano.robot.dto.hxzhPushStatus;

/**
 * Environment readings in the pushed status. No caller reads its members yet.
 */
public class Enviroment {
}
