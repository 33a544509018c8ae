/*
 * Avoidance command addressed to one robot by its robot code.
 */
package com.qualano.robot.dto.transport;

import io.swagger.annotations.ApiModelProperty;

public class CmdAvoidStatusDto {

    @ApiModelProperty("机器人编码")
    private String robotSn;


    /**
     * 1 sends the robot to the avoidance point and 2 returns it to its original position; the
     * value is null when absent.
     */
    @ApiModelProperty("命令 1--去避让点 2--回原位")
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
