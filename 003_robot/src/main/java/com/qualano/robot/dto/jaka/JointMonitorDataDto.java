/*
 * Bean carrying a joint's instantaneous current, voltage and temperature as doubles; Lombok @Data
 * generates accessors, equals, hashCode and toString.
 */
package com.qualano.robot.dto.jaka;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel("关节监测数据")
public class JointMonitorDataDto {

    @ApiModelProperty(value = "瞬时电流", required = true)
    private double instCurrent;

    @ApiModelProperty(value = "瞬时电压", required = true)
    private double instVoltage;

    @ApiModelProperty(value = "瞬时温度", required = true)
    private double instTemperature;
}
