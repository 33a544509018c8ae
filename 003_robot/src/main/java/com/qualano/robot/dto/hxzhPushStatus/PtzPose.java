/*
 * Holds tiltPos, zoomPos, dwFocus, dwFocalLen and presetId as integers and panPos as a double,
 * each with a plain get/set pair.
 */
package com.qualano.robot.dto.hxzhPushStatus;

public class PtzPose {

	private int tiltPos;

	private int zoomPos;

	private int dwFocus;

	private int dwFocalLen;

	private int presetId;

	/**
	 * panPos is the only double field, so it keeps fractional values while the other positions
	 * hold whole numbers only.
	 */
	private double panPos;

	public void setTiltPos(int tiltPos) {
		this.tiltPos = tiltPos;
	}

	public int getTiltPos() {
		return tiltPos;
	}

	public void setZoomPos(int zoomPos) {
		this.zoomPos = zoomPos;
	}

	public int getZoomPos() {
		return zoomPos;
	}

	public void setDwFocus(int dwFocus) {
		this.dwFocus = dwFocus;
	}

	public int getDwFocus() {
		return dwFocus;
	}

	public void setDwFocalLen(int dwFocalLen) {
		this.dwFocalLen = dwFocalLen;
	}

	public int getDwFocalLen() {
		return dwFocalLen;
	}

	public void setPresetId(int presetId) {
		this.presetId = presetId;
	}

	public int getPresetId() {
		return presetId;
	}

	public void setPanPos(double panPos) {
		this.panPos = panPos;
	}

	public double getPanPos() {
		return panPos;
	}

}
