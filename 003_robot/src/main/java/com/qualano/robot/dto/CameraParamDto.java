/*
 * Carries one robot's camera settings, keyed by robotSn: exposure, iris, gain, shutter, zoom, pan,
 * tilt, scene, focus and height. It does so through plain getters and setters with no checks or
 * derived values. Every setting except robotSn is a primitive, so an unset one reads as 0 and
 * cannot be told apart from an explicit zero.
 */
package com.qualano.robot.dto;

import java.io.Serializable;

public class CameraParamDto implements Serializable {

    /**
     * A fixed serialVersionUID stops Java serialization from computing one from the class shape,
     * so serialized instances stay readable after compatible changes such as adding a field.
     */
    private static final long serialVersionUID = -2238889935449486838L;

    private String robotSn;
    /**
     * Byte fields are signed in Java, so a code above 127 cast from int to byte is stored and
     * returned as a negative number.
     */
    private byte byExposureModeSet;
    private int iIrisSet;
    private int iGainSet;
    private int iGainLimit;
    private byte byShutterSet;
    private float absoluteZoom;

    private int azimuth;
    private int elevation;

    private float fPan;
    private float fTilt;

    private float fZoom;
    private byte bySceneMode;
    private byte byFocusMode;
    private int dwFocusPos;

    public byte getBySceneMode() {
        return bySceneMode;
    }

    public void setBySceneMode(byte bySceneMode) {
        this.bySceneMode = bySceneMode;
    }

    public int getDwFocalLen() {
        return dwFocalLen;
    }

    public void setDwFocalLen(int dwFocalLen) {
        this.dwFocalLen = dwFocalLen;
    }

    /**
     * Field declaration order does not matter in Java, so dwFocalLen and height, declared among
     * the accessors, are ordinary instance fields like the rest.
     */
    private int dwFocalLen;

    /**
     * Accessor names keep the field's lowercase prefix, for example getfPan rather than getFPan,
     * so code that looks up properties by name must use that spelling.
     */
    public float getfPan() {
        return fPan;
    }

    public void setfPan(float fPan) {
        this.fPan = fPan;
    }

    public float getfTilt() {
        return fTilt;
    }

    public void setfTilt(float fTilt) {
        this.fTilt = fTilt;
    }

    public byte getByFocusMode() {
        return byFocusMode;
    }

    public void setByFocusMode(byte byFocusMode) {
        this.byFocusMode = byFocusMode;
    }

    public int getDwFocusPos() {
        return dwFocusPos;
    }

    public void setDwFocusPos(int dwFocusPos) {
        this.dwFocusPos = dwFocusPos;
    }

    public String getRobotSn() {
        return robotSn;
    }

    public void setRobotSn(String robotSn) {
        this.robotSn = robotSn;
    }

    public byte getByExposureModeSet() {
        return byExposureModeSet;
    }

    public void setByExposureModeSet(byte byExposureModeSet) {
        this.byExposureModeSet = byExposureModeSet;
    }

    public int getiIrisSet() {
        return iIrisSet;
    }

    public void setiIrisSet(int iIrisSet) {
        this.iIrisSet = iIrisSet;
    }

    public int getiGainSet() {
        return iGainSet;
    }

    public void setiGainSet(int iGainSet) {
        this.iGainSet = iGainSet;
    }

    public int getiGainLimit() {
        return iGainLimit;
    }

    public void setiGainLimit(int iGainLimit) {
        this.iGainLimit = iGainLimit;
    }

    public byte getByShutterSet() {
        return byShutterSet;
    }

    public void setByShutterSet(byte byShutterSet) {
        this.byShutterSet = byShutterSet;
    }

    public float getAbsoluteZoom() {
        return absoluteZoom;
    }

    public void setAbsoluteZoom(float absoluteZoom) {
        this.absoluteZoom = absoluteZoom;
    }

    public int getAzimuth() {
        return azimuth;
    }

    public void setAzimuth(int azimuth) {
        this.azimuth = azimuth;
    }

    public int getElevation() {
        return elevation;
    }

    public void setElevation(int elevation) {
        this.elevation = elevation;
    }

    public float getfZoom() {
        return fZoom;
    }

    public void setfZoom(float fZoom) {
        this.fZoom = fZoom;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    private int height;
}
