/*
 * Request body that sends a robot to a given site: robot code and type must be non-blank and the
 * site id non-null under Bean Validation.
 */
package com.qualano.robot.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@Data
@ApiModel("机器人到指定站点参数")
public class RobotGoPosDto {

    /**
     * 机器人编码
     */
    @ApiModelProperty(value = "机器人编码",required = true)
    @NotBlank(message = "机器人编码不能为空")
    private String robotSn;

    /**
     * 机器人类型
     */
    @ApiModelProperty(value = "机器人类型 1-轨道 2-轮式旧协议 3-轮式新协议",required = true)
    @NotBlank(message = "机器人类型不能为空")
    private String type;

    /**
     * 站点id
     */
    @ApiModelProperty(value = "站点id",required = true)
    @NotNull(message = "站点Id不能为空")
    private Integer posId;
}
