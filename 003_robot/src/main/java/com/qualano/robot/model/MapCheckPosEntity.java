package com.qualano.robot.model;

import com.qualano.robot.entity.RobotMapPos;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A map position together with a device (meter check) checked from it: one row of
 * robotMapPos/getByMapCheck.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MapCheckPosEntity extends RobotMapPos {
    private static final long serialVersionUID = 1L;

    private Integer deviceId;

    private String deviceName;
}
