package com.qualano.robot.util.dobot.dto;

import java.util.List;

import lombok.Data;

/**
 * 关节运动
 */
@Data
public class JointMoveDto extends IEquipmentPosition{

    /**
     * 关节位置
     */
    private double [] jointPos = new double[6];

    /**
     * 运动类型
     */
    private int moveMode;

    /**
     * 是否阻塞
     */
    private int isBlock;

    /**
     * 速度
     */
    private double speed;

    /**
     *多个关节变量
     */
    private List<double[]> jointPosList;
}
