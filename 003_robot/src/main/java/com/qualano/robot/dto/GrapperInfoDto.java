/*
 * Holds a gripper's status code, 0 to 3 as its label lists, and its current angle, as nullable
 * Integers.
 */
package com.qualano.robot.dto;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
public class GrapperInfoDto {
    @ApiModelProperty("0 夹爪待机中；1 夹爪运行；2夹爪运行完成；3夹爪运行超时")
    private Integer curStatus;// 当前状态
    @ApiModelProperty("当前角度")
    private Integer curAngle;// 当前角度
}
