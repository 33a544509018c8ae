/*
 * Mutable bean describing one curve by a start point, two control points and an end point, each
 * its own type, plus an id, a point count, a tick count and a valid flag. Getters hand back the
 * stored references themselves, so changes made through a returned point are seen by this Curve.
 */
package com.qualano.robot.dto.hxzhTsk;

public class Curve {
    private ControlPoint1 controlPoint1;
    private ControlPoint2 controlPoint2;
    private EndPoint endPoint;
    private int id;
    /**
     * pointsCount is stored on its own and never checked against the points held.
     */
    private int pointsCount;
    private StartPoint startPoint;
    private int ticks;
    /**
     * Read through getValid rather than isValid; defaults to false.
     */
    private boolean valid;
    public void setControlPoint1(ControlPoint1 controlPoint1) {
        this.controlPoint1 = controlPoint1;
    }
    public ControlPoint1 getControlPoint1() {
        return controlPoint1;
    }

    public void setControlPoint2(ControlPoint2 controlPoint2) {
        this.controlPoint2 = controlPoint2;
    }
    public ControlPoint2 getControlPoint2() {
        return controlPoint2;
    }

    public void setEndPoint(EndPoint endPoint) {
        this.endPoint = endPoint;
    }
    public EndPoint getEndPoint() {
        return endPoint;
    }

    public void setId(int id) {
        this.id = id;
    }
    public int getId() {
        return id;
    }

    public void setPointsCount(int pointsCount) {
        this.pointsCount = pointsCount;
    }
    public int getPointsCount() {
        return pointsCount;
    }

    public void setStartPoint(StartPoint startPoint) {
        this.startPoint = startPoint;
    }
    public StartPoint getStartPoint() {
        return startPoint;
    }

    public void setTicks(int ticks) {
        this.ticks = ticks;
    }
    public int getTicks() {
        return ticks;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
    public boolean getValid() {
        return valid;
    }

}
