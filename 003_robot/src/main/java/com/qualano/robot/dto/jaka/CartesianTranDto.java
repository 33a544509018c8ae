/*
 * Position only: the same x, y and z in millimetres as CartesianPoseDto without rotation; as
 * primitives they read 0.0 when absent.
 */
package com.qualano.robot.dto.jaka;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@ApiModel(value = "笛卡尔空间位置")
@Data
public class CartesianTranDto {

    @ApiModelProperty(value = "x轴坐标，单位mm", required = true)
    private double x;

    @ApiModelProperty(value = "y轴坐标，单位mm", required = true)
    private double y;

    @ApiModelProperty(value = "z轴坐标，单位mm", required = true)
    private double z;
}
