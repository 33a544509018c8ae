/*
 * Serializable put-down-bogie command whose only payload is the robot code that picks the target
 * robot.
 */
package com.qualano.robot.dto.transport;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

public class CmdPutDownBogieDto implements Serializable {

    @ApiModelProperty("机器人编码")
    private String robotSn;

    public String getRobotSn() {
        return robotSn;
    }

    public void setRobotSn(String robotSn) {
        this.robotSn = robotSn;
    }
}
