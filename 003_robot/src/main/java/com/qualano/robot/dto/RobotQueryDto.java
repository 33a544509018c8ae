/*
 * Query object for the robot communication module that names a robot by code and type; both fields
 * are checked with @NotBlank when a caller validates it.
 */
package com.qualano.robot.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@ApiModel(value = "机器人通讯模块查询类")
public class RobotQueryDto implements Serializable{

    @ApiModelProperty(value="机器人编码",required = true)
    @NotBlank(message = "机器人编码不能为空")
    private String robotSn;

    /**
     * The type is a string holding 1, 2 or 3, so comparisons must use strings, not numbers.
     */
    @ApiModelProperty(value="机器人类型 1-轨道 2-轮式旧 3-轮式新",required = true)
    @NotBlank(message = "机器人类型不能为空")
    private String type;

    private String ip;

    /**
     * Leaves ip null, unlike the Lombok all-args constructor, which also sets it.
     */
    public RobotQueryDto(String robotSn, String type) {
        this.robotSn = robotSn;
        this.type = type;
    }
}
