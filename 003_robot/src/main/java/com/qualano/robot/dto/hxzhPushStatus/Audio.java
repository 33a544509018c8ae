/*
 * Holds three integer settings, mode, volume and status, as plain get/set pairs with no checks;
 * unset fields read as zero.
 */
package com.qualano.robot.dto.hxzhPushStatus;

public class Audio {

	private int mode;

	private int volume;

	private int status;

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getMode() {
		return mode;
	}

	public void setVolume(int volume) {
		this.volume = volume;
	}

	public int getVolume() {
		return volume;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

}
