/*
 * Serializable message body reporting one robot's online status and work status, plus whether it
 * has a position; it has plain getters and setters, with no checks on the values.
 */
package com.qualano.robot.topicDto;

import java.io.Serializable;

public class TopicChangeOnlineDto implements Serializable {

    private static final long serialVersionUID = -761765352206523672L;
    private String robotSn;
    /**
     * Free-form string, like workStatus; no set of allowed values is enforced here.
     */
    private String onlineStatus;

    private String workStatus;

    /**
     * Wrapper Boolean, so null (not set) stays distinct from false.
     */
    private Boolean hasPos;

    public String getRobotSn() {
        return robotSn;
    }

    public void setRobotSn(String robotSn) {
        this.robotSn = robotSn;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(String workStatus) {
        this.workStatus = workStatus;
    }

    public Boolean getHasPos() {
        return hasPos;
    }

    public void setHasPos(Boolean hasPos) {
        this.hasPos = hasPos;
    }
}
