/*
 * Request body naming a robot code and a list of device ids to add a patrol job for.
 */
package com.qualano.robot.dto.patrolTask;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.NotNull;

public class DevicesAddJobDto {


    @ApiModelProperty(value = "机器人编码", required = true)
    @NotNull(message = "机器人编码不能为空")
    private String robotSn;


    @ApiModelProperty(value = "设备的id", required = true)
    @NotNull(message = "所选设备不能为空")
    private List<Integer> deviceId;


    public String getRobotSn() {
        return robotSn;
    }

    public void setRobotSn(String robotSn) {
        this.robotSn = robotSn;
    }

    public List<Integer> getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(List<Integer> deviceId) {
        this.deviceId = deviceId;
    }
}
