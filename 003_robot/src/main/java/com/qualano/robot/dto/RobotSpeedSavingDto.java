/*
 * Carries two speeds to save for one robot, one for travel under load and one for travel with no
 * load, through plain getters and setters.
 */
package com.qualano.robot.dto;

import io.swagger.annotations.ApiModelProperty;

/**
 * @Description 保存点速度
 */
public class RobotSpeedSavingDto {
    /**机器人编号*/
    @ApiModelProperty("机器人编码")
    private String robotSn;
    /**带载速度*/
    @ApiModelProperty("带载速度")
    private Float onLoadSpeed;
    /*空载速度*/
    @ApiModelProperty("空载速度")
    private Float noLoadSpeed;

    public String getRobotSn() {
        return robotSn;
    }

    public void setRobotSn(String robotSn) {
        this.robotSn = robotSn;
    }

    /**
     * Returns null if the value was never set, because the field is a boxed Float, so callers must
     * check before unboxing.
     */
    public Float getOnLoadSpeed() {
        return onLoadSpeed;
    }

    public void setOnLoadSpeed(Float onLoadSpeed) {
        this.onLoadSpeed = onLoadSpeed;
    }

    /**
     * Returns null when unset, for the same reason as the loaded speed.
     */
    public Float getNoLoadSpeed() {
        return noLoadSpeed;
    }

    public void setNoLoadSpeed(Float noLoadSpeed) {
        this.noLoadSpeed = noLoadSpeed;
    }
}
