/*
 * Request body for a circular move, defined by a middle point and an end point plus move mode,
 * blocking flag, speed, acceleration and tolerance; Lombok @Data generates the accessors.
 */
package com.qualano.robot.dto.jaka;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotNull;

@Data
@ApiModel("圆弧运动参数")
public class CircularMoveDto {

    @ApiModelProperty(value = "目标位置", required = true)
    @NotNull(message = "目标位置-不能为空")
    CartesianPoseDto endPos = new CartesianPoseDto();

    @ApiModelProperty(value = "中间点", required = true)
    @NotNull(message = "中间点-不能为空")
    CartesianPoseDto midPos = new CartesianPoseDto();

    @ApiModelProperty(value = "运动模式：0 绝对运动， 1 增量运动", required = true)
    private int moveMode;

    @ApiModelProperty(value = "是否为阻塞接口，0 为非阻塞接口，1 为阻塞接口", required = true)
    private int isBlock;

    @ApiModelProperty(value = "直线运动速度，单位：mm/s", required = true)
    private double speed;

    @ApiModelProperty(value = "关节运动角加速度", required = true)
    private double accel;

    @ApiModelProperty(value = "关节运动终点误差", required = true)
    private double tol;
}
