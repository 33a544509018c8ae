package com.qualano.robot.util.dobot.dto;

import lombok.Data;

/**
 * 关节值
 */
@Data
public class JointValueDto {

    /**
     * 关节位置
     */
    private double [] jointPos = new double[6];

}
