/*
 * Request body for a joint move: target joint positions, absolute or incremental mode, blocking
 * flag and speed in rad/s.
 */
package com.qualano.robot.dto.jaka;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotNull;

@Data
@ApiModel("关节运动参数")
public class JointMoveDto {

    @ApiModelProperty(value = "关节运动目标位置", required = true)
    @NotNull(message = "关节运动目标位置-不能为空")
    private double[] jointPos = new double[6];

    @ApiModelProperty(value = "运动模式：0 绝对运动， 1 增量运动", required = true)
    private int moveMode;

    @ApiModelProperty(value = "是否为阻塞接口，0 为非阻塞接口，1 为阻塞接口", required = true)
    private int isBlock;

    @ApiModelProperty(value = "关节运动速度，单位：rad/s", required = true)
    private double speed;
}
