/*
 * Mutable description of one repeat-task entry: a scheduled-job id, a numeric type, a patrol type
 * string and a task id.
 */
package com.qualano.robot.model;

/**
 * Every field is a boxed value with no initializer, so each stays null until its setter is called;
 * only the default constructor exists.
 */
public class RepeatTaskTypeDto {

    /**
     * 定时任务id
     */
    private Integer quartzId;

    private Integer type;

    private String patrolType;

    private Integer taskId;

    public Integer getQuartzId() {
        return quartzId;
    }

    public void setQuartzId(Integer quartzId) {
        this.quartzId = quartzId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getPatrolType() {
        return patrolType;
    }

    public void setPatrolType(String patrolType) {
        this.patrolType = patrolType;
    }

    public Integer getTaskId() {
        return taskId;
    }

    public void setTaskId(Integer taskId) {
        this.taskId = taskId;
    }
}
