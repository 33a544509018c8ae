/*
 * Mutable bundle of what is needed to start robot work: the robot entity, the scheduled job, the
 * template patrol steps, a task type and a check record id. It is built either empty and filled by
 * setters, or through the four-argument constructor, which leaves the task type for a later
 * setTaskType call.
 */
package com.qualano.robot.model;

import com.qualano.robot.entity.QuartzJob;
import com.qualano.robot.entity.RobotManagement;
import com.qualano.robot.entity.TemplatePatrolStep;

import java.util.List;

public class RobotStartBusiness {

    private RobotManagement robotManagement;

    private QuartzJob quartzJob;

    private List<TemplatePatrolStep> templatePatrolSteps;

    private Integer taskType;

    private Integer checkRecordId;

    /**
     * Leaves every field null.
     */
    public RobotStartBusiness() {
    }

    /**
     * Sets four of the five fields; taskType is not a parameter, so it stays null until
     * setTaskType is called.
     */
    public RobotStartBusiness(RobotManagement robotManagement, QuartzJob quartzJob, List<TemplatePatrolStep> templatePatrolSteps, Integer checkRecordId) {
        this.robotManagement = robotManagement;
        this.quartzJob = quartzJob;
        // Keeps the caller's list reference rather than copying it, so later edits to that list
        // are seen here.
        this.templatePatrolSteps = templatePatrolSteps;

        this.checkRecordId = checkRecordId;
    }

    public RobotManagement getRobotManagement() {
        return robotManagement;
    }

    public void setRobotManagement(RobotManagement robotManagement) {
        this.robotManagement = robotManagement;
    }

    public QuartzJob getQuartzJob() {
        return quartzJob;
    }

    public void setQuartzJob(QuartzJob quartzJob) {
        this.quartzJob = quartzJob;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this bundle's steps.
     */
    public List<TemplatePatrolStep> getTemplatePatrolSteps() {
        return templatePatrolSteps;
    }

    public void setTemplatePatrolSteps(List<TemplatePatrolStep> templatePatrolSteps) {
        this.templatePatrolSteps = templatePatrolSteps;
    }

    public Integer getCheckRecordId() {
        return checkRecordId;
    }

    public void setCheckRecordId(Integer checkRecordId) {
        this.checkRecordId = checkRecordId;
    }

    public Integer getTaskType() {
        return taskType;
    }

    public void setTaskType(Integer taskType) {
        this.taskType = taskType;
    }
}
