/*
 * Plain carrier for one camera's login; Lombok adds accessors, equals, hashCode, a no-argument
 * constructor and an all-field constructor in field order.
 */
package com.qualano.robot.dto;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * Login details of one camera, keyed by the robot (or camera) serial number.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class InitCameraDto implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("机器人编码")
    private String robotSn;

    @ApiModelProperty("相机ip")
    private String ip;

    /**
     * A primitive int, so a missing port reads as 0, not null.
     */
    @ApiModelProperty("相机端口")
    private int port;

    @ApiModelProperty("登录用户名")
    private String userName;

    @ApiModelProperty("登录密码")
    private String password;
}
