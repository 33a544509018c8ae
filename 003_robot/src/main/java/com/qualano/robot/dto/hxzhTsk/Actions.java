/*
 * Mutable bean for one action at a waypoint: a nested LiftStatus and PtzStatus, a free-form params
 * string, a result id string and an int type, each stored and returned exactly as given.
 */
package com.qualano.robot.dto.hxzhTsk;

public class Actions {
    private LiftStatus liftStatus;
    /**
     * params is kept as raw text; nothing here parses or checks what it holds.
     */
    private String params;
    private PtzStatus ptzStatus;
    private String steerPointResultId;
    /**
     * type defaults to 0 when never set.
     */
    private int type;
    public void setLiftStatus(LiftStatus liftStatus) {
        this.liftStatus = liftStatus;
    }
    public LiftStatus getLiftStatus() {
        return liftStatus;
    }

    public void setParams(String params) {
        this.params = params;
    }
    public String getParams() {
        return params;
    }

    public void setPtzStatus(PtzStatus ptzStatus) {
        this.ptzStatus = ptzStatus;
    }
    public PtzStatus getPtzStatus() {
        return ptzStatus;
    }

    public void setSteerPointResultId(String steerPointResultId) {
        this.steerPointResultId = steerPointResultId;
    }
    public String getSteerPointResultId() {
        return steerPointResultId;
    }

    public void setType(int type) {
        this.type = type;
    }
    public int getType() {
        return type;
    }

}
