/*
 * Holds a path's id, its start and end points as strings, a nested Curve and a validity flag.
 */
package com.qualano.robot.dto.hxzhPushStatus;

public class CurrentPath {

	private boolean valid;

	private String endPoint;

	/**
	 * The Curve reference is shared, not copied, so edits to the returned Curve change this path's
	 * data; it is null until set.
	 */
	private Curve curve;

	private String startPoint;

	private int id;

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public boolean getValid() {
		return valid;
	}

	public void setEndPoint(String endPoint) {
		this.endPoint = endPoint;
	}

	public String getEndPoint() {
		return endPoint;
	}

	public void setCurve(Curve curve) {
		this.curve = curve;
	}

	public Curve getCurve() {
		return curve;
	}

	public void setStartPoint(String startPoint) {
		this.startPoint = startPoint;
	}

	public String getStartPoint() {
		return startPoint;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

}
