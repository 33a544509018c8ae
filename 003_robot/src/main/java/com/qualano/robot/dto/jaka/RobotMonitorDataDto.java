/*
 * Groups controller-level monitoring readings with per-joint data for a six-joint robot, exposed
 * through Lombok-generated accessors.
 */
package com.qualano.robot.dto.jaka;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@ApiModel(value = "监测数据")
@Data
public class RobotMonitorDataDto {

    @ApiModelProperty(value = "scb主版本号", required = true)
    private double scbMajorVersion;

    @ApiModelProperty(value = "scb小版本号", required = true)
    private double scbMinorVersion;

    @ApiModelProperty(value = "控制器温度", required = true)
    private double cabTemperature;

    @ApiModelProperty(value = "机器人平均电压", required = true)
    private double robotAveragePower;

    @ApiModelProperty(value = "机器人平均电流", required = true)
    private double robotAverageCurrent;

    @ApiModelProperty(value = "机器人6个关节的监测数据", required = true)
    private JointMonitorDataDto[] jointMonitorData = new JointMonitorDataDto[6];
}
