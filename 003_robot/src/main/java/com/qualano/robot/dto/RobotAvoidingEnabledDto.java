/*
 * Per-robot obstacle-avoidance switches, one int per sensor kind, each with a Swagger description;
 * Lombok generates accessors and constructors.
 */
package com.qualano.robot.dto;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok's all-args constructor takes its arguments in field declaration order, so reordering the
 * fields changes its signature.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class RobotAvoidingEnabledDto {

    @ApiModelProperty(value = "机器人编码")
    private String robotSn;

    /**
     * Only this field documents the 0/1 convention, and no range check limits any flag here.
     */
    @ApiModelProperty(value = "超声 0为禁止避障，1为使能避障")
    private int ultrasonicEnabled;

    @ApiModelProperty(value = "防碰撞禁止")
    private int antiCollision;

    @ApiModelProperty(value = "防跌落")
    private int fallPrevention;

    @ApiModelProperty(value = "红外")
    private int infraRed;

    @ApiModelProperty(value = "安全雷达 ")
    private int radar;

    @ApiModelProperty(value = "毫米波 ")
    private int microMeterWaveLidar;
}
