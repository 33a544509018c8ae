/*
 * Serializable fetch-bogie command addressed to one robot by its robot code.
 */
package com.qualano.robot.dto.transport;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

public class CmdFetchBogieDto implements Serializable {
    @ApiModelProperty("机器人编码")
    private String robotSn;


    /**
     * 0 fetches directly, while 1 fetches by going back after reaching the end point; the value is
     * null when unset.
     */
    @ApiModelProperty("命令 0-直接取 1-到达终点，往回取")
    private Integer cmd;

    public String getRobotSn() {
        return robotSn;
    }

    public void setRobotSn(String robotSn) {
        this.robotSn = robotSn;
    }

    public Integer getCmd() {
        return cmd;
    }

    public void setCmd(Integer cmd) {
        this.cmd = cmd;
    }
}
