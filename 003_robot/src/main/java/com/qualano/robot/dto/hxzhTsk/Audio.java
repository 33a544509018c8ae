/*
 * Mutable bean of three int audio settings, mode, status and volume. The accessors apply no range
 * check, so any int, negatives included, is stored.
 */
package com.qualano.robot.dto.hxzhTsk;

public class Audio {
    private int mode;
    private int status;
    private int volume;
    public void setMode(int mode) {
        this.mode = mode;
    }
    public int getMode() {
        return mode;
    }

    public void setStatus(int status) {
        this.status = status;
    }
    public int getStatus() {
        return status;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
    public int getVolume() {
        return volume;
    }

}
