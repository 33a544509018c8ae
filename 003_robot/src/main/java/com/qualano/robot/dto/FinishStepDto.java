/*
 * A serializable pair of a robot serial number and a uuid, labelled as the task-finish payload,
 * with plain accessors and both fields null until set.
 */
package com.qualano.robot.dto;

import java.io.Serializable;

/**
 * @Title:任务完成接口
 * @Package:com.qualano.robot.dto
 */
public class FinishStepDto implements Serializable {

    /**
     * A fixed version id keeps serialized forms readable across rebuilds of this class.
     */
    private static final long serialVersionUID = -5122305577574240070L;
    private String robotSn;
    private String uuid;

    public FinishStepDto() {
    }

    public String getRobotSn() {
        return this.robotSn;
    }

    public void setRobotSn(String robotSn) {
        this.robotSn = robotSn;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
