/*
 * Carries torque sensor connection settings, tool payload, status and readings as a Lombok @Data
 * bean; payLoad and both six-element arrays are allocated up front so a new instance exposes no
 * null nested values.
 */
package com.qualano.robot.dto.jaka;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@ApiModel(value = "状态监测数据")
@Data
public class TorqSensorMonitorDataDto {
    @ApiModelProperty(value = "力矩传感器ip地址", required = true)
    private String ip;

    @ApiModelProperty(value = "力矩传感器端口号", required = true)
    private int port;

    @ApiModelProperty(value = "工具负载", required = true)
    private PayLoadDto payLoad = new PayLoadDto();

    @ApiModelProperty(value = "力矩传感器状态", required = true)
    private int status;

    @ApiModelProperty(value = "力矩传感器异常错误码", required = true)
    private int errcode;

    /**
     * Both torque arrays hold six zero-filled values until a setter replaces them.
     */
    @ApiModelProperty(value = "力矩传感器实际接触力值", required = true)
    private double[] actTorque = new double[6];

    @ApiModelProperty(value = "力矩传感器原始读数值", required = true)
    private double[] torque = new double[6];
}
