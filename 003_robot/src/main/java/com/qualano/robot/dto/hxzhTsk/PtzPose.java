/*
 * Mutable bean for a pan-tilt-zoom pose: pan, tilt and zoom positions as doubles, and a preset id,
 * focal length and focus as ints, all stored without checks.
 */
package com.qualano.robot.dto.hxzhTsk;

public class PtzPose {
    /**
     * Unset fields read back as 0 or 0.0, the same as a real zero pose.
     */
    private int dwFocalLen;
    private int dwFocus;
    private double panPos;
    /**
     * 0 is also the value seen when no preset id was ever set.
     */
    private int presetId;
    private double tiltPos;
    private double zoomPos;
    public void setDwFocalLen(int dwFocalLen) {
        this.dwFocalLen = dwFocalLen;
    }
    public int getDwFocalLen() {
        return dwFocalLen;
    }

    public void setDwFocus(int dwFocus) {
        this.dwFocus = dwFocus;
    }
    public int getDwFocus() {
        return dwFocus;
    }

    public void setPanPos(double panPos) {
        this.panPos = panPos;
    }
    public double getPanPos() {
        return panPos;
    }

    public void setPresetId(int presetId) {
        this.presetId = presetId;
    }
    public int getPresetId() {
        return presetId;
    }

    public void setTiltPos(double tiltPos) {
        this.tiltPos = tiltPos;
    }
    public double getTiltPos() {
        return tiltPos;
    }

    public void setZoomPos(double zoomPos) {
        this.zoomPos = zoomPos;
    }
    public double getZoomPos() {
        return zoomPos;
    }

}
