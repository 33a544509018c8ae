/*
 * Serializable request body that asks for tasks to be repeated on one robot, carrying the robot
 * code, the task ids as one delimited string, and a repeat count, each exposed only through plain
 * getters and setters.
 */
package com.qualano.robot.dto;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

public class AddRepeatTaskDto implements Serializable {
    @ApiModelProperty(value = "机器人编码")
    private String robotSn;

    @ApiModelProperty(value = "需要重复执行任务的id, 多个用，隔开")
    private String taskIds;

    @ApiModelProperty(value = "重复执行的次数")
    private Integer cycle;

    public String getRobotSn() {
        return robotSn;
    }

    public void setRobotSn(String robotSn) {
        this.robotSn = robotSn;
    }

    public String getTaskIds() {
        return taskIds;
    }

    public void setTaskIds(String taskIds) {
        this.taskIds = taskIds;
    }

    public Integer getCycle() {
        return cycle;
    }

    public void setCycle(Integer cycle) {
        this.cycle = cycle;
    }
}
