/*
 * Carries one reading of a robot's state as int fields, a rapid rate and two six-element position
 * arrays, with a getter and setter for each field. It implements Serializable with a fixed
 * serialVersionUID, and DevicesParamsDto holds one instance of it.
 */
package com.qualano.robot.util.dobot.dto;

import java.io.Serializable;

public class JakaRobotStatusDto implements Serializable{

    /**
     * A fixed serialVersionUID keeps older serialized data readable after compatible edits.
     * Changing the value makes reading that data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 463829911151933778L;

    //错误码状态
    private int errcode;

    //是否在位
    private int inPos;

    //机器人关节坐标值
    private double[] joint_position = new double[6];

    //电源打开位
    private int poweredOn;

    //使能开关
    private int enabled;

    //倍率
    private double rapidRate;

    //碰撞等级
    private int protectiveStop;

    //急停
    private int emergencyStop;

    //工具坐标系
    private int currentToolId;

    /**
     * The int status fields default to 0 when never set, so an unset field looks the same as a
     * reported 0.
     */
    private int onSoftLimit;

    private int currentUserId;

    private int dragStatus;

    /**
     * Because the getter is getIsSocketConnect, bean tools name the property isSocketConnect, and
     * it is an int rather than a boolean.
     */
    private int isSocketConnect;

    /**
     * This array is allocated with six zeros, like joint_position, so a new object returns a
     * zero-filled array of length 6 rather than null.
     */
    private double[] cartesiantranPosition= new double[6];

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public int getInPos() {
        return inPos;
    }

    public void setInPos(int inPos) {
        this.inPos = inPos;
    }

    /**
     * Returns the live array, so writing into it changes this object.
     */
    public double[] getJoint_position() {
        return joint_position;
    }

    /**
     * Replaces the reference without copying it or checking its length, so passing null or a
     * shorter array drops the six-element default.
     */
    public void setJoint_position(double[] joint_position) {
        this.joint_position = joint_position;
    }

    public int getPoweredOn() {
        return poweredOn;
    }

    public void setPoweredOn(int poweredOn) {
        this.poweredOn = poweredOn;
    }

    public int getEnabled() {
        return enabled;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public double getRapidRate() {
        return rapidRate;
    }

    public void setRapidRate(double rapidRate) {
        this.rapidRate = rapidRate;
    }

    public int getProtectiveStop() {
        return protectiveStop;
    }

    public void setProtectiveStop(int protectiveStop) {
        this.protectiveStop = protectiveStop;
    }

    public int getEmergencyStop() {
        return emergencyStop;
    }

    public void setEmergencyStop(int emergencyStop) {
        this.emergencyStop = emergencyStop;
    }

    public int getCurrentToolId() {
        return currentToolId;
    }

    public void setCurrentToolId(int currentToolId) {
        this.currentToolId = currentToolId;
    }

    public int getOnSoftLimit() {
        return onSoftLimit;
    }

    public void setOnSoftLimit(int onSoftLimit) {
        this.onSoftLimit = onSoftLimit;
    }

    public int getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(int currentUserId) {
        this.currentUserId = currentUserId;
    }

    public int getDragStatus() {
        return dragStatus;
    }

    public void setDragStatus(int dragStatus) {
        this.dragStatus = dragStatus;
    }

    public int getIsSocketConnect() {
        return isSocketConnect;
    }

    public void setIsSocketConnect(int isSocketConnect) {
        this.isSocketConnect = isSocketConnect;
    }

    /**
     * Returns the shared array, which holds six zeros until something else is written.
     */
    public double[] getCartesiantranPosition() {
        return cartesiantranPosition;
    }

    /**
     * Like setJoint_position, this stores the reference as is, so any length, or null, is
     * accepted.
     */
    public void setCartesiantranPosition(double[] cartesiantranPosition) {
        this.cartesiantranPosition = cartesiantranPosition;
    }
}
