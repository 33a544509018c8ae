/*
 * Bundles four nested objects, Thermal, Audio, Video and PtzPose, each stored by reference and
 * null until its setter runs, so callers reading down the tree must check for null.
 */
package com.qualano.robot.dto.hxzhPushStatus;

public class PtzInfo {

	private Thermal thermal;

	private Audio audio;

	private Video video;

	private PtzPose ptzPose;

	public void setThermal(Thermal thermal) {
		this.thermal = thermal;
	}

	public Thermal getThermal() {
		return thermal;
	}

	public void setAudio(Audio audio) {
		this.audio = audio;
	}

	public Audio getAudio() {
		return audio;
	}

	public void setVideo(Video video) {
		this.video = video;
	}

	public Video getVideo() {
		return video;
	}

	public void setPtzPose(PtzPose ptzPose) {
		this.ptzPose = ptzPose;
	}

	public PtzPose getPtzPose() {
		return ptzPose;
	}

}
