/*
 * Holds ptzPanPos, ptzTiltPos, ptzZoomPos, runSpeed, bodyTemperature and separate leftWheelSpeed
 * and rightWheelSpeed values, all through plain get/set pairs.
 */
package com.qualano.robot.dto.hxzhPushStatus;

public class Running {

	private int ptzTiltPos;

	/**
	 * ptzPanPos is a double while every other field here is an int, matching the panPos double in
	 * PtzPose.
	 */
	private double ptzPanPos;

	private int runSpeed;

	private int bodyTemperature;

	private int ptzZoomPos;

	/**
	 * The two wheel speeds are stored separately and nothing relates them to runSpeed; no value is
	 * checked or derived here.
	 */
	private int leftWheelSpeed;

	private int rightWheelSpeed;

	public void setPtzTiltPos(int ptzTiltPos) {
		this.ptzTiltPos = ptzTiltPos;
	}

	public int getPtzTiltPos() {
		return ptzTiltPos;
	}

	public void setPtzPanPos(double ptzPanPos) {
		this.ptzPanPos = ptzPanPos;
	}

	public double getPtzPanPos() {
		return ptzPanPos;
	}

	public void setRunSpeed(int runSpeed) {
		this.runSpeed = runSpeed;
	}

	public int getRunSpeed() {
		return runSpeed;
	}

	public void setBodyTemperature(int bodyTemperature) {
		this.bodyTemperature = bodyTemperature;
	}

	public int getBodyTemperature() {
		return bodyTemperature;
	}

	public void setPtzZoomPos(int ptzZoomPos) {
		this.ptzZoomPos = ptzZoomPos;
	}

	public int getPtzZoomPos() {
		return ptzZoomPos;
	}

	public void setLeftWheelSpeed(int leftWheelSpeed) {
		this.leftWheelSpeed = leftWheelSpeed;
	}

	public int getLeftWheelSpeed() {
		return leftWheelSpeed;
	}

	public void setRightWheelSpeed(int rightWheelSpeed) {
		this.rightWheelSpeed = rightWheelSpeed;
	}

	public int getRightWheelSpeed() {
		return rightWheelSpeed;
	}

}
