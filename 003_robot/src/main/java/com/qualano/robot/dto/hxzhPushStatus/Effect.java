/*
 * Holds four integer picture settings, saturation, contrast, bright and hue, each with a plain
 * get/set pair.
 */
package com.qualano.robot.dto.hxzhPushStatus;

public class Effect {

	/**
	 * No range is enforced on any of the four values; a field never set reads as zero.
	 */
	private int saturation;

	private int contrast;

	private int bright;

	private int hue;

	public void setSaturation(int saturation) {
		this.saturation = saturation;
	}

	public int getSaturation() {
		return saturation;
	}

	public void setContrast(int contrast) {
		this.contrast = contrast;
	}

	public int getContrast() {
		return contrast;
	}

	public void setBright(int bright) {
		this.bright = bright;
	}

	public int getBright() {
		return bright;
	}

	public void setHue(int hue) {
		this.hue = hue;
	}

	public int getHue() {
		return hue;
	}

}
