/*
 * Holds defectsFounded, totalRunningTime and inspectionQuantity as integers and totalMileage as a
 * double, each via a plain get/set pair.
 */
package com.qualano.robot.dto.hxzhPushStatus;

public class Statistics {

	private int defectsFounded;

	/**
	 * Values are stored as given; nothing here accumulates them, so each setter replaces the
	 * previous total rather than adding to it.
	 */
	private int totalRunningTime;

	private int inspectionQuantity;

	private double totalMileage;

	public void setDefectsFounded(int defectsFounded) {
		this.defectsFounded = defectsFounded;
	}

	public int getDefectsFounded() {
		return defectsFounded;
	}

	public void setTotalRunningTime(int totalRunningTime) {
		this.totalRunningTime = totalRunningTime;
	}

	public int getTotalRunningTime() {
		return totalRunningTime;
	}

	public void setInspectionQuantity(int inspectionQuantity) {
		this.inspectionQuantity = inspectionQuantity;
	}

	public int getInspectionQuantity() {
		return inspectionQuantity;
	}

	public void setTotalMileage(double totalMileage) {
		this.totalMileage = totalMileage;
	}

	public double getTotalMileage() {
		return totalMileage;
	}

}
