/*
 * Holds an integer id and sensorId, a string pointId, and value, unit and entryTime all as
 * strings, each with a get/set pair.
 */
package com.qualano.robot.dto.hxzhPushStatus;

public class TMP {

	private String entryTime;

	private String unit;

	private String pointId;

	private int id;

	/**
	 * value is a String, not a number, and entryTime is not parsed, so callers must convert either
	 * one before arithmetic or time comparisons.
	 */
	private String value;

	private int sensorId;

	public void setEntryTime(String entryTime) {
		this.entryTime = entryTime;
	}

	public String getEntryTime() {
		return entryTime;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getUnit() {
		return unit;
	}

	public void setPointId(String pointId) {
		this.pointId = pointId;
	}

	public String getPointId() {
		return pointId;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public void setSensorId(int sensorId) {
		this.sensorId = sensorId;
	}

	public int getSensorId() {
		return sensorId;
	}

}
