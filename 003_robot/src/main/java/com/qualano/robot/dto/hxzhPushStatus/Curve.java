/*
 * Holds a curve's start point, end point and two control points as separate typed objects, along
 * with a point count, a tick count and a validity flag.
 */
package com.qualano.robot.dto.hxzhPushStatus;

public class Curve {

	/**
	 * valid defaults to false, so a Curve whose flag is never set reads as invalid.
	 */
	private boolean valid;

	private EndPoint endPoint;

	/**
	 * pointsCount and ticks are set independently of the point objects; nothing here ties them
	 * together or checks them.
	 */
	private int pointsCount;

	private ControlPoint1 controlPoint1;

	private ControlPoint2 controlPoint2;

	private int ticks;

	private StartPoint startPoint;

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public boolean getValid() {
		return valid;
	}

	public void setEndPoint(EndPoint endPoint) {
		this.endPoint = endPoint;
	}

	public EndPoint getEndPoint() {
		return endPoint;
	}

	public void setPointsCount(int pointsCount) {
		this.pointsCount = pointsCount;
	}

	public int getPointsCount() {
		return pointsCount;
	}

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

	public void setTicks(int ticks) {
		this.ticks = ticks;
	}

	public int getTicks() {
		return ticks;
	}

	public void setStartPoint(StartPoint startPoint) {
		this.startPoint = startPoint;
	}

	public StartPoint getStartPoint() {
		return startPoint;
	}

}
