/*
 * Request for a straight-line move of the arm to the target pose x, y, z, rx, ry, rz, with a flag
 * for whether the call blocks.
 */
package com.qualano.robot.util.dobot.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 直线运动到目标位姿
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class LinearMoveDto extends IEquipmentLinearMove {

    private double x;

    private double y;

    private double z;

    private double rx;

    private double ry;

    private double rz;

    /**
     * 是否为阻塞接口，0 为非阻塞接口，1 为阻塞接口
     */
    private int isBlock;
}
