/*
 * Request body for moving a robot: bean validation requires a non-blank robotSn and type, while
 * the optional speeds travel as unparsed strings.
 */
package com.qualano.robot.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;

/**
 * Speeds are strings, so the documented -1.0 to 1.0 range and sign meaning are not checked here.
 */
@ApiModel("机器人移动参数")
@Data
public class RobotMoveDto {

    /**
     * 机器人编码
     */
    @ApiModelProperty(value = "机器人编码", required = true)
    @NotBlank(message = "机器人编码不能为空")
    private String robotSn;

    /**
     * 机器人类型 1-轨道 2-轮式旧协议 3-轮式新协议
     */
    @ApiModelProperty(value = "机器人类型 1-轨道 2-轮式旧协议 3-轮式新协议", required = true)
    @NotBlank(message = "机器人类型不能为空")
    private String type;

    /**
     * 线速度 范围-1.0～1.0,负号代表后退
     */
    @ApiModelProperty(value = "线速度 范围-1.0～1.0,负号代表后退", required = false)
    private String linerSpeed;
    /**
     * 角速度 范围-1.0～1.0,负号代表逆时针
     */
    @ApiModelProperty(value = "角速度 范围-1.0～1.0,负号代表逆时针", required = false)
    private String angularSpeed;
    /**
     * 线速度 范围-1.0～1.0,负号代表后退
     */
    @ApiModelProperty(value = "线速度 范围-1.0～1.0,负号代表后退", required = false)
    private String linerSpeedY;

}
