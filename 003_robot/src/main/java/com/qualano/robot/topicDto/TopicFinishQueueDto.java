package com.qualano.robot.topicDto;

import lombok.Data;

/**
 * Message on robot-finish-2d-QUEUE: the state of the robot's pose queue (QueueStatusEnum key).
 * autoReport is true when the robot reported it by itself.
 */
@Data
public class TopicFinishQueueDto {

    private String robotSn;

    private String taskId;

    private Integer taskStatus;

    private boolean autoReport;
}
