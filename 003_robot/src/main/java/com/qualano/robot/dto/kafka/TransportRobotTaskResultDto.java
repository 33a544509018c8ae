package com.qualano.robot.dto.kafka;

import com.qualano.robot.constant.ResultCode;
import lombok.Data;

/**
 * Message on robot-do-task-result-trans: a transport robot's result for its current step.
 */
@Data
public class TransportRobotTaskResultDto {

    private String robotSn;

    private Integer checkRecordId;

    private ResultCode resultCode;
}
