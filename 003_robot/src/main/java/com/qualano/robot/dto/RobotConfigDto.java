/*
 * Serializable bean for a robot's configuration: patrol speed, ultrasound and avoidance settings,
 * RFID power, registration IP and port, car version and network settings, each reached through a
 * hand-written getter and setter.
 */
package com.qualano.robot.dto;

import java.io.Serializable;

/**
 * With no explicit serialVersionUID, Java derives one from the class shape, so changing the fields
 * makes older serialized instances unreadable.
 */
public class RobotConfigDto implements Serializable {
    /**
     * The constant is static, so all instances share it and it is not part of the serialized
     * state.
     */
    public static final Integer RFID_VERSION_ONE = 0;
    private String robotSn;

    /**
     * 巡逻速度
     */
    private Double patrolSpeed;

    /**
     * 超声
     */
    private String ultrasound;

    /**
     * 避障使能
     */
    private String avoidanceEnable;

    /**
     * rfid的功率
     */
    private String rfidPower;

    /**
     * 注册IP
     */
    private String registerIp;

    /**
     * 注册端口
     */
    private String registerPort;

    /**
     * 小车版本
     */
    private String robotCarVersion;

    /**
     * 网络设置
     */
    private String robotNetSetting;

    public String getRobotSn() {
        return robotSn;
    }

    public void setRobotSn(String robotSn) {
        this.robotSn = robotSn;
    }

    /**
     * Returns null until setPatrolSpeed has been called, because the field is a boxed Double with
     * no default value.
     */
    public Double getPatrolSpeed() {
        return patrolSpeed;
    }

    /**
     * Takes a primitive double that is autoboxed into the Double field, so callers cannot set it
     * back to null.
     */
    public void setPatrolSpeed(double patrolSpeed) {
        this.patrolSpeed = patrolSpeed;
    }

    public String getUltrasound() {
        return ultrasound;
    }

    public void setUltrasound(String ultrasound) {
        this.ultrasound = ultrasound;
    }

    public String getAvoidanceEnable() {
        return avoidanceEnable;
    }

    public void setAvoidanceEnable(String avoidanceEnable) {
        this.avoidanceEnable = avoidanceEnable;
    }

    public String getRfidPower() {
        return rfidPower;
    }

    public void setRfidPower(String rfidPower) {
        this.rfidPower = rfidPower;
    }

    public String getRegisterIp() {
        return registerIp;
    }

    public void setRegisterIp(String registerIp) {
        this.registerIp = registerIp;
    }

    public String getRegisterPort() {
        return registerPort;
    }

    /**
     * The port is kept as text, and nothing here parses it or checks its range.
     */
    public void setRegisterPort(String registerPort) {
        this.registerPort = registerPort;
    }

    public String getRobotCarVersion() {
        return robotCarVersion;
    }

    public void setRobotCarVersion(String robotCarVersion) {
        this.robotCarVersion = robotCarVersion;
    }

    public String getRobotNetSetting() {
        return robotNetSetting;
    }

    public void setRobotNetSetting(String robotNetSetting) {
        this.robotNetSetting = robotNetSetting;
    }
}
