package com.qualano.robot.dto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * Text to show on a camera's picture (OSD).
 */
@Data
public class CameraOSDDto implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("机器人编码")
    private String robotSn;

    @ApiModelProperty("显示内容")
    private String content;
}
