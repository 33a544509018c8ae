/*
 * Carries the inputs of an inverse kinematics request: a reference joint position and a target
 * Cartesian pose.
 */
package com.qualano.robot.dto.jaka;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@ApiModel(value = "计算指定位姿在当前工具、当前安装角度以及当前用户坐标系设置下的逆解")
@Data
public class KineInverseDto {

    @ApiModelProperty(value = "逆解计算用的参考关节空间位置", required = true)
    private JointValueDto jointValueDto = new JointValueDto();

    @ApiModelProperty(value = "笛卡尔空间位姿值", required = true)
    private CartesianPoseDto cartesianPoseDto = new CartesianPoseDto();
}
