/*
 * Plain mutable holder naming a robot by serial number together with a patrol type and a current
 * status, all kept as strings.
 */
package com.qualano.robot.model;

public class RepeatTaskChangeStatus {

    private String robotSn;

    private String patrolType;

    private String currentStatus;

    /**
     * The only constructor, so every instance is built with all three values supplied; nulls are
     * stored as given.
     */
    public RepeatTaskChangeStatus(String robotSn, String patrolType, String currentStatus) {
        this.robotSn = robotSn;
        this.patrolType = patrolType;
        this.currentStatus = currentStatus;
    }

    public String getRobotSn() {
        return robotSn;
    }

    public void setRobotSn(String robotSn) {
        this.robotSn = robotSn;
    }

    public String getPatrolType() {
        return patrolType;
    }

    public void setPatrolType(String patrolType) {
        this.patrolType = patrolType;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }
}
