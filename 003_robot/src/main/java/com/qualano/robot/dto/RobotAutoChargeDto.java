/*
 * Hand-written bean that carries a robot serial, a float power value and two boolean flags through
 * plain getters and setters.
 */
package com.qualano.robot.dto;

public class RobotAutoChargeDto {
    private String robotSn;
    private boolean otherStatus;
    private float power;
    private boolean forceCharge;

    public String getRobotSn() {
        return robotSn;
    }

    public void setRobotSn(String robotSn) {
        this.robotSn = robotSn;
    }

    /**
     * Boolean properties use the is- prefix, so bean tools map this getter to the property
     * otherStatus.
     */
    public boolean isOtherStatus() {
        return otherStatus;
    }

    public void setOtherStatus(boolean otherStatus) {
        this.otherStatus = otherStatus;
    }

    public float getPower() {
        return power;
    }

    public void setPower(float power) {
        this.power = power;
    }

    public boolean isForceCharge() {
        return forceCharge;
    }

    public void setForceCharge(boolean forceCharge) {
        this.forceCharge = forceCharge;
    }
}
