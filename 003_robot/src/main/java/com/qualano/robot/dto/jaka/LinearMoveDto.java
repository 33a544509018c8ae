/*
 * Holds the parameters of one linear move (target pose, move mode, blocking flag and speed), with
 * accessors generated by Lombok @Data.
 */
package com.qualano.robot.dto.jaka;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@ApiModel(value = "直线运动参数")
@Data
public class LinearMoveDto {

    @ApiModelProperty(value = "x轴坐标，单位mm", required = true)
    private double x;

    @ApiModelProperty(value = "y轴坐标，单位mm", required = true)
    private double y;

    @ApiModelProperty(value = "z轴坐标，单位mm", required = true)
    private double z;

    @ApiModelProperty(value = "绕固定轴X旋转角度，单位：rad", required = true)
    private double rx;

    @ApiModelProperty(value = "绕固定轴Y旋转角度，单位：rad", required = true)
    private double ry;

    @ApiModelProperty(value = "绕固定轴Z旋转角度，单位：rad", required = true)
    private double rz;

    @ApiModelProperty(value = "运动模式：0 绝对运动， 1 增量运动", required = true)
    private int moveMode;

    @ApiModelProperty(value = "是否为阻塞接口，0 为非阻塞接口，1 为阻塞接口", required = true)
    private int isBlock;

    @ApiModelProperty(value = "直线运动速度，单位：mm/s", required = true)
    private double speed;
}
