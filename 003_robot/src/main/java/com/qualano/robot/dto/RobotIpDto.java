/*
 * Holds a robot's network settings: board address, gateway, subnet mask, TCP and update ports, and
 * the TCP and upd server endpoints, with Swagger descriptions for API docs. Lombok generates
 * getters, setters and both constructors, and the all-args constructor takes the fields in
 * declaration order, so reordering fields changes its parameter order.
 */
package com.qualano.robot.dto;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.io.Serializable;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class RobotIpDto implements Serializable {
    /**
     * A fixed serial version keeps already serialized instances readable after compatible edits to
     * the class.
     */
    private static final long serialVersionUID = 4740214179428614376L;

    /**
     * 机器人编号
     */
    @ApiModelProperty("机器人编码")
    private String robotSn;

    /**
     * 控制板子ip地址
     */
    @ApiModelProperty("控制板子ip地址")
    private String ipAddress;

    /**
     * tcp地址端口
     */
    @ApiModelProperty("tcp地址端口")
    private Integer tcpPort;

    /**
     * 更新端口
     */
    @ApiModelProperty("更新端口")
    private Integer updatePort;

    /**
     * 网关地址
     */
    @ApiModelProperty("网关地址")
    private String netWork;

    /**
     * 子网掩码
     */
    @ApiModelProperty("子网掩码")
    private String subNetMask;

    /**
     * tcp服务器地址
     */
    @ApiModelProperty("tcp服务器地址")
    private String tcpServerAddress;

    /**
     * tcp服务器地址端口
     */
    @ApiModelProperty("tcp服务器地址端口")
    private Integer tcpServerPort;

    /**
     * upd服务器地址
     */
    @ApiModelProperty("upd服务器地址")
    private String updServerAddress;

    /**
     * upd服务器地址端口
     */
    @ApiModelProperty("upd服务器地址端口")
    private Integer updServerPort;

}
