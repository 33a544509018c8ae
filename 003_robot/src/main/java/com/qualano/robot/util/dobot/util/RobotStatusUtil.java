/*
 * Keeps one process-wide, thread-safe map from a string key to DoRobotStatusDto, readable and
 * writable by any class.
 */
package com.qualano.robot.util.dobot.util;

import com.google.common.collect.Maps;
import com.qualano.robot.util.dobot.dto.DoRobotStatusDto;

import java.util.Map;

public class RobotStatusUtil {

    public static Map<String, DoRobotStatusDto> ROBOT_STATUS = Maps.newConcurrentMap();
}
