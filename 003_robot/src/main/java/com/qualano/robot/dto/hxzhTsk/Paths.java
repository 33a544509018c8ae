/*
 * Mutable bean for one path that wraps a Curve with an int id and a valid flag, and keeps its
 * start and end points as strings rather than point objects. started and finished are strings too,
 * so any time or state they carry is not parsed here.
 */
package com.qualano.robot.dto.hxzhTsk;

public class Paths {
    private Curve curve;
    private String endPoint;
    private String finished;
    private int id;
    private String startPoint;
    private String started;
    /**
     * Defaults to false; reached through getValid, not isValid.
     */
    private boolean valid;
    public void setCurve(Curve curve) {
        this.curve = curve;
    }
    public Curve getCurve() {
        return curve;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }
    public String getEndPoint() {
        return endPoint;
    }

    public void setFinished(String finished) {
        this.finished = finished;
    }
    public String getFinished() {
        return finished;
    }

    public void setId(int id) {
        this.id = id;
    }
    public int getId() {
        return id;
    }

    public void setStartPoint(String startPoint) {
        this.startPoint = startPoint;
    }
    public String getStartPoint() {
        return startPoint;
    }

    public void setStarted(String started) {
        this.started = started;
    }
    public String getStarted() {
        return started;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
    public boolean getValid() {
        return valid;
    }

}
