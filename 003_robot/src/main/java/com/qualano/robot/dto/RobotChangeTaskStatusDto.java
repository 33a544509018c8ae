package com.qualano.robot.dto;

import lombok.Data;

/**
 * Message on robot-change-task-status: the new status of a robot's check record and why.
 */
@Data
public class RobotChangeTaskStatusDto {

    private String robotSn;

    private Integer checkRecordId;

    private String status;

    private String remark;
}
