/*
 * Describes where a transport robot is on its tag route. It holds the last and next tag ids,
 * whether the robot is parked or moving, the waiting, executed and whole routes as lists of point
 * ids, and its heading and coordinates. The three lists start empty, so their getters return
 * non-null lists until a setter replaces them.
 */
package com.qualano.robot.dto.kafka;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

public class TransRobotPosDto {

    @ApiModelProperty("上一个标签的id")
    private Integer lastPosId;

    @ApiModelProperty("即将前往的标签id")
    private Integer planPosId;

    /**
     * Per the annotation, 0 means stopped on a tag and 1 means travelling toward one.
     */
    @ApiModelProperty("0-在某个标签点不动 1-在前往某个标签点")
    private Integer status;

    /**
     * Setters keep the caller's list and getters return the stored list itself, so a change made
     * through either reference shows up in this object.
     */
    @ApiModelProperty("即将执行的路线的信息, 点id集合")
    private List<Integer> waitPath = new ArrayList<>();

    @ApiModelProperty("已经执行的路线的信息, 点id集合")
    private List<Integer> executedPath = new ArrayList<>();

    @ApiModelProperty("当前需要执行的总路线，点id集合")
    private List<Integer> currentPath = new ArrayList<>();

    @ApiModelProperty("AGV的方向,角度值 0/90/180/270")
    private Double carDirection = 0d;

    /**
     * Primitive doubles default to 0.0, so an unset position reads as the origin.
     */
    @ApiModelProperty("x坐标，前端无需显示")
    private double posX;

    @ApiModelProperty("y坐标，前段无需显示")
    private double posY;

    public Integer getLastPosId() {
        return lastPosId;
    }

    public void setLastPosId(Integer lastPosId) {
        this.lastPosId = lastPosId;
    }

    public Integer getPlanPosId() {
        return planPosId;
    }

    public void setPlanPosId(Integer planPosId) {
        this.planPosId = planPosId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<Integer> getWaitPath() {
        return waitPath;
    }

    public void setWaitPath(List<Integer> waitPath) {
        this.waitPath = waitPath;
    }

    public List<Integer> getExecutedPath() {
        return executedPath;
    }

    public void setExecutedPath(List<Integer> executedPath) {
        this.executedPath = executedPath;
    }

    public List<Integer> getCurrentPath() {
        return currentPath;
    }

    public void setCurrentPath(List<Integer> currentPath) {
        this.currentPath = currentPath;
    }

    public Double getCarDirection() {
        return carDirection;
    }

    public void setCarDirection(Double carDirection) {
        this.carDirection = carDirection;
    }

    public double getPosX() {
        return posX;
    }

    public void setPosX(double posX) {
        this.posX = posX;
    }

    public double getPosY() {
        return posY;
    }

    public void setPosY(double posY) {
        this.posY = posY;
    }
}
