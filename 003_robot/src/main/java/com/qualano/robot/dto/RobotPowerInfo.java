/*
 * Carries one robot's battery readings, keyed by robot code, in a Lombok data class with no-arg
 * and all-args constructors and generated getters, setters, equals and hashCode.
 */
package com.qualano.robot.dto;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 功能简述：机器人电量信息
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
public class RobotPowerInfo {
    @ApiModelProperty(value = "机器人编码")
    private String robotSn;

    @ApiModelProperty(value = "电量")
    private float power;

    @ApiModelProperty(value = "电压")
    private float voltage;

    @ApiModelProperty(value = "电流")
    private float current;

    @ApiModelProperty(value = "额定电容")
    private float capacitance;

    @ApiModelProperty(value = "温度")
    private float template;

    /**
     * Starts at 0, which means discharging, when the no-arg constructor is used; 1 means charging.
     */
    @ApiModelProperty(value = "电流方向 0--放电 1--充电")
    private Integer currentDirection = 0;

    @ApiModelProperty(value = "充电状态")
    private Integer chargeStatus;
}
