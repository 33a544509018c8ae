/*
 * Holds a transport robot's live status: speed, control state, navigation state, a group of 0/1
 * sensor and fault flags, and display strings for avoidance and the two swing arms. Most fields
 * start with defaults, so a fresh instance reads as a stationary robot under normal control, while
 * a few stay null until set. Every field is independent, and nothing here keeps a numeric code in
 * step with its display string.
 */
package com.qualano.robot.dto.kafka;

import io.swagger.annotations.ApiModelProperty;

public class TransPortRobotStatusDto {

    @ApiModelProperty("速度")
    private Double speed = 0D;

    /**
     * ctrlStatus and ctrlStatusStr are separate fields, and changing the code does not update the
     * text, so callers must set both together.
     */
    @ApiModelProperty("控制状态")
    private Integer ctrlStatus = 0;

    @ApiModelProperty("控制状态中文字符串，可直接显示")
    private String ctrlStatusStr = "正常控制";

    /**
     * Defaults to 1, which the annotation lists as normal control.
     */
    @ApiModelProperty("磁导航传感器与磁条的状态 0-未启动 1- 正常控制 2-拍急停导致无法磁导航控制 3-手柄控制导致无法控制 4-脱轨 5- ")
    private Integer navType = 1;

    /**
     * The flags below start at 0, but this field, synchronizedStatus and jackThing default to
     * null, so callers unboxing their getters must handle the unset case.
     */
    @ApiModelProperty("碰撞条状态 0-没触发  1-触发 (下面状态相同)")
    private Integer collisionBarStatus;

    /**
     * Uses the 0 for not triggered and 1 for triggered encoding given on collisionBarStatus.
     */
    @ApiModelProperty("硬急停状态")
    private Integer hardStopStatus = 0;

    @ApiModelProperty("避障雷达")
    private Integer avoidanceRadar = 0;

    @ApiModelProperty("主动轮驱动器故障")
    private Integer driverStatus = 0;

    @ApiModelProperty("下位机 同步状态 0-未同步 1-同步")
    private Integer synchronizedStatus;

    @ApiModelProperty("顶升机构是否有东西 1-有东西 0-没有")
    private Integer jackThing;

    /**
     * These three display strings have no default and stay null until set.
     */
    @ApiModelProperty("避开使能状态")
    private String avoidStatusStr;

    @ApiModelProperty("前摆臂状态")
    private String frontJackStr;

    @ApiModelProperty("后摆臂状态")
    private String backJackStr;



    public Double getSpeed() {
        return speed;
    }

    public void setSpeed(Double speed) {
        this.speed = speed;
    }

    public Integer getCtrlStatus() {
        return ctrlStatus;
    }

    public void setCtrlStatus(Integer ctrlStatus) {
        this.ctrlStatus = ctrlStatus;
    }

    public String getCtrlStatusStr() {
        return ctrlStatusStr;
    }

    public void setCtrlStatusStr(String ctrlStatusStr) {
        this.ctrlStatusStr = ctrlStatusStr;
    }

    public Integer getNavType() {
        return navType;
    }

    public void setNavType(Integer navType) {
        this.navType = navType;
    }

    public Integer getCollisionBarStatus() {
        return collisionBarStatus;
    }

    public void setCollisionBarStatus(Integer collisionBarStatus) {
        this.collisionBarStatus = collisionBarStatus;
    }

    public Integer getHardStopStatus() {
        return hardStopStatus;
    }

    public void setHardStopStatus(Integer hardStopStatus) {
        this.hardStopStatus = hardStopStatus;
    }

    public Integer getAvoidanceRadar() {
        return avoidanceRadar;
    }

    public void setAvoidanceRadar(Integer avoidanceRadar) {
        this.avoidanceRadar = avoidanceRadar;
    }

    public Integer getDriverStatus() {
        return driverStatus;
    }

    public void setDriverStatus(Integer driverStatus) {
        this.driverStatus = driverStatus;
    }

    public Integer getSynchronizedStatus() {
        return synchronizedStatus;
    }

    public void setSynchronizedStatus(Integer synchronizedStatus) {
        this.synchronizedStatus = synchronizedStatus;
    }

    public Integer getJackThing() {
        return jackThing;
    }

    public void setJackThing(Integer jackThing) {
        this.jackThing = jackThing;
    }

    public String getAvoidStatusStr() {
        return avoidStatusStr;
    }

    public void setAvoidStatusStr(String avoidStatusStr) {
        this.avoidStatusStr = avoidStatusStr;
    }

    public String getFrontJackStr() {
        return frontJackStr;
    }

    public void setFrontJackStr(String frontJackStr) {
        this.frontJackStr = frontJackStr;
    }

    public String getBackJackStr() {
        return backJackStr;
    }

    public void setBackJackStr(String backJackStr) {
        this.backJackStr = backJackStr;
    }
}
