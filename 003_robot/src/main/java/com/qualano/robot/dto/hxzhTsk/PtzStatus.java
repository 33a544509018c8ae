/*
 * Mutable bean grouping audio, PTZ pose, thermal and video state into one object. Each part is a
 * separate reference that stays null until its setter is called, so readers must check before
 * dereferencing.
 */
package com.qualano.robot.dto.hxzhTsk;

public class PtzStatus {
    private Audio audio;
    private PtzPose ptzPose;
    private Thermal thermal;
    private Video video;
    public void setAudio(Audio audio) {
        this.audio = audio;
    }
    public Audio getAudio() {
        return audio;
    }

    public void setPtzPose(PtzPose ptzPose) {
        this.ptzPose = ptzPose;
    }
    public PtzPose getPtzPose() {
        return ptzPose;
    }

    public void setThermal(Thermal thermal) {
        this.thermal = thermal;
    }
    public Thermal getThermal() {
        return thermal;
    }

    public void setVideo(Video video) {
        this.video = video;
    }
    public Video getVideo() {
        return video;
    }

}
