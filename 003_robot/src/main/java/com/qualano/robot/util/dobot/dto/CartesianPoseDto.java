package com.qualano.robot.util.dobot.dto;

import lombok.Data;

/**
 * Tool pose: X, Y, Z in mm and Rx, Ry, Rz in degrees.
 */
@Data
public class CartesianPoseDto {

    private double x;

    private double y;

    private double z;

    private double rx;

    private double ry;

    private double rz;
}
