/*
 * Wraps one JakaRobotStatusDto. No serialVersionUID is declared, so the JVM derives one from the
 * class shape.
 */
package com.qualano.robot.util.dobot.dto;

import java.io.Serializable;

public class DevicesParamsDto implements Serializable {
    /**
     * 连接设备状态
     */
    private JakaRobotStatusDto jakaRobotStatusDto;

    public JakaRobotStatusDto getJakaRobotStatusDto() {
        return jakaRobotStatusDto;
    }

    public void setJakaRobotStatusDto(JakaRobotStatusDto jakaRobotStatusDto) {
        this.jakaRobotStatusDto = jakaRobotStatusDto;
    }
}
