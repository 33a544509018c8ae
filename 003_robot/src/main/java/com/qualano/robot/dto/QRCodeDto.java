package com.qualano.robot.dto;

import lombok.Data;

/**
 * 二维码信息
 */
@Data
public class QRCodeDto {

    /**
     * x坐标
     */
    private float x;

    /**
     * y坐标
     */
    private float y;

    /**
     * 偏航角
     */
    private float yaw;

    /**
     * 状态
     */
    private int status;

    /**
     * 告警
     */
    private int alert;

    /**
     * 自定义标签
     */
    private int label;
}
