/*
 * Groups five integer fields, controlSystem, infraredCamera, visibleCamera, chargeSystem and ap,
 * each read and written through its own plain get/set pair.
 */
package com.qualano.robot.dto.hxzhPushStatus;

public class Communication {

	/**
	 * Setters store the given value without range checks, so any int is accepted and a field never
	 * set stays zero.
	 */
	private int controlSystem;

	private int infraredCamera;


	private int visibleCamera;

	private int chargeSystem;

	private int ap;

	public void setControlSystem(int controlSystem) {
		this.controlSystem = controlSystem;
	}

	public int getControlSystem() {
		return controlSystem;
	}

	public void setInfraredCamera(int infraredCamera) {
		this.infraredCamera = infraredCamera;
	}

	public int getInfraredCamera() {
		return infraredCamera;
	}

	public void setVisibleCamera(int visibleCamera) {
		this.visibleCamera = visibleCamera;
	}

	public int getVisibleCamera() {
		return visibleCamera;
	}

	public void setChargeSystem(int chargeSystem) {
		this.chargeSystem = chargeSystem;
	}

	public int getChargeSystem() {
		return chargeSystem;
	}

	public void setAp(int ap) {
		this.ap = ap;
	}

	public int getAp() {
		return ap;
	}

}
