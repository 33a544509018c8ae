/*
 * Holds only target joint positions, a six-element zero array by default, so @NotNull passes
 * unless null is set explicitly.
 */
package com.qualano.robot.dto.jaka;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotNull;

@Data
@ApiModel("关节运动位姿")
public class JointValueDto {

    @ApiModelProperty(value = "关节运动目标位置", required = true)
    @NotNull(message = "关节运动目标位置-不能为空")
    private double[] jointPos = new double[6];

}
