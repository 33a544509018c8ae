/*
 * Pose as six primitive doubles, position in millimetres and rotation in radians about the fixed
 * X, Y and Z axes; absent values read as 0.0.
 */
package com.qualano.robot.dto.jaka;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@ApiModel(value = "笛卡尔空间位姿")
@Data
public class CartesianPoseDto {

    @ApiModelProperty(value = "x轴坐标，单位mm", required = true)
    private double x;

    @ApiModelProperty(value = "y轴坐标，单位mm", required = true)
    private double y;

    @ApiModelProperty(value = "z轴坐标，单位mm", required = true)
    private double z;

    /**
     * Radians, so 90 degrees is about 1.5708.
     */
    @ApiModelProperty(value = "绕固定轴X旋转角度，单位：rad", required = true)
    private double rx;

    @ApiModelProperty(value = "绕固定轴Y旋转角度，单位：rad", required = true)
    private double ry;

    @ApiModelProperty(value = "绕固定轴Z旋转角度，单位：rad", required = true)
    private double rz;
}
