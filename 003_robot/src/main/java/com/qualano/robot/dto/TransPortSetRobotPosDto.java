/*
 * Request body for setting a robot's current position. It holds the robot code, the x/y
 * coordinates and a heading, exposed through hand-written accessors and the implicit no-arg
 * constructor.
 */
package com.qualano.robot.dto;

import io.swagger.annotations.ApiModelProperty;

public class TransPortSetRobotPosDto {

    @ApiModelProperty(value = "机器人编码")
    private String robotSn;
    @ApiModelProperty(value = "当前位置的坐标x")
    private Integer posX;
    @ApiModelProperty(value = "当前位置的坐标y")
    private Integer posY;
    /**
     * Per the annotation, codes 0 to 3 mean 0, +90, 180 and -90 degrees, and the code is held in a
     * Double.
     */
    @ApiModelProperty(value = "角度 0- 0度 1- 正90 2- 180度 3-负90")
    private Double angle;


    public String getRobotSn() {
        return robotSn;
    }

    public void setRobotSn(String robotSn) {
        this.robotSn = robotSn;
    }

    public Integer getPosY() {
        return posY;
    }

    public void setPosY(Integer posY) {
        this.posY = posY;
    }

    public Integer getPosX() {
        return posX;
    }

    public void setPosX(Integer posX) {
        this.posX = posX;
    }

    public Double getAngle() {
        return angle;
    }

    public void setAngle(Double angle) {
        this.angle = angle;
    }
}
