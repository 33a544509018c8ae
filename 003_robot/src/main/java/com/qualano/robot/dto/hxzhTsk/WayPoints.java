/*
 * Mutable bean for one waypoint: a RobotPose, a steer point id and the list of Actions tied to it.
 */
package com.qualano.robot.dto.hxzhTsk;

import java.util.List;

public class WayPoints {
    /**
     * Stored and returned as the same reference, so edits through getActions reach this waypoint;
     * null until set.
     */
    private List<Actions> actions;
    private RobotPose robotPose;
    private String steerPointId;
    public void setActions(List<Actions> actions) {
        this.actions = actions;
    }
    public List<Actions> getActions() {
        return actions;
    }

    public void setRobotPose(RobotPose robotPose) {
        this.robotPose = robotPose;
    }
    public RobotPose getRobotPose() {
        return robotPose;
    }

    public void setSteerPointId(String steerPointId) {
        this.steerPointId = steerPointId;
    }
    public String getSteerPointId() {
        return steerPointId;
    }

}
