/*
 * Carries a robot task status change, and Lombok chained setters return this.
 */
package com.qualano.robot.dto;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * @Description 修改机器人task中的状态
 */
@Data
@Accessors(chain = true)
public class RobotTaskStatusDto {
    private String robotSn;//机器人编码
    private String taskUuid;//任务id
    /**
     * As a primitive int, an unset status reads as 0, not null.
     */
    private int taskStatus;//机器人任务状态
    private int modeId;//模式id
    private List<String> pauseTaskUuid; //停止的任务的taskUuid

}
