/*
 * Carries a request to change a running task's state: the robot or check record it targets, the
 * task, and the requested status code. Its accessors only read and write the fields and check none
 * of them, so any required combination must be enforced by whoever handles the request.
 */
package com.qualano.robot.dto;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 改变任务状态的dto
 **/
public class CheckRecordTaskChangeDto implements Serializable {

    private static final long serialVersionUID = -1679536791589077313L;

    @ApiModelProperty(value = "机器人编码，有checkRecordId可以传空值")
    private String robotSn;

    @ApiModelProperty(value = "检测记录的id")
    private Integer checkRecordId;

    @ApiModelProperty(value = "对应的task的id，转运项目则为转运任务的id，")
    private Integer taskId;

    /**
     * Integer rather than int lets a missing status stay null instead of turning into 0, which is
     * not one of the four defined codes.
     */
    @ApiModelProperty(value = "任务的状态  1-暂停 2-继续 3-结束 4-强制全部结束")
    private Integer status;

    public String getRobotSn() {
        return robotSn;
    }

    public void setRobotSn(String robotSn) {
        this.robotSn = robotSn;
    }

    public Integer getCheckRecordId() {
        return checkRecordId;
    }

    public void setCheckRecordId(Integer checkRecordId) {
        this.checkRecordId = checkRecordId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getTaskId() {
        return taskId;
    }

    public void setTaskId(Integer taskId) {
        this.taskId = taskId;
    }
}
