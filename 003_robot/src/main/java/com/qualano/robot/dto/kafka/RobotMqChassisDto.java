/*
 * Carries one chassis monitoring snapshot for a robot, keyed by its robot code, with battery
 * readings held as floats and two status codes held as ints. Swagger annotations describe each
 * field for API docs. Callers read and write through plain getters and setters, and no field is
 * derived from another.
 */
package com.qualano.robot.dto.kafka;

import io.swagger.annotations.ApiModelProperty;

/**
 * <p>
 * 底盘监控信息
 * </p>
 *
 */

public class RobotMqChassisDto {


    @ApiModelProperty("机器人编码")
    private String  robotSn;

    /**
     * Primitive floats default to 0.0, so a reading that was never set cannot be told apart from a
     * real zero.
     */
    @ApiModelProperty("电量")
    private float power;

    @ApiModelProperty("电压")
    private float voltage;

    @ApiModelProperty("电流")
    private float current;

    @ApiModelProperty("额定电容")
    private float capacitance;


    @ApiModelProperty("温度")
    private float template;

    /**
     * Stored as a primitive int although the accessors take and return Integer; passing null to
     * either setter throws NullPointerException during unboxing.
     */
    @ApiModelProperty("电流方向 0--放电 1--充电")
    private int currentDirection;

    @ApiModelProperty("充电状态")
    private int chargeStatus;



    public String getRobotSn() {
        return robotSn;
    }

    public void setRobotSn(String robotSn) {
        this.robotSn = robotSn;
    }

    public float getPower() {
        return power;
    }

    public void setPower(float power) {
        this.power = power;
    }

    public float getVoltage() {
        return voltage;
    }

    public void setVoltage(float voltage) {
        this.voltage = voltage;
    }

    public float getCurrent() {
        return current;
    }

    public void setCurrent(float current) {
        this.current = current;
    }

    public float getCapacitance() {
        return capacitance;
    }

    public void setCapacitance(float capacitance) {
        this.capacitance = capacitance;
    }

    public float getTemplate() {
        return template;
    }

    public void setTemplate(float template) {
        this.template = template;
    }

    public Integer getCurrentDirection() {
        return currentDirection;
    }

    public void setCurrentDirection(Integer currentDirection) {
        this.currentDirection = currentDirection;
    }

    public Integer getChargeStatus() {
        return chargeStatus;
    }

    public void setChargeStatus(Integer chargeStatus) {
        this.chargeStatus = chargeStatus;
    }
}
