/*
 * Pairs a source and a target map position with an angle, through plain getters and setters that
 * neither check nor compute anything.
 */
package com.qualano.robot.dto;

import com.qualano.robot.entity.RobotMapPos;

public class RobotMapPosAngleDto {

    private RobotMapPos sourcePos;

    private RobotMapPos targetPos;

    /**
     * Boxed Double, so it stays null until a value is set.
     */
    private Double angle;

    public RobotMapPos getSourcePos() {
        return sourcePos;
    }

    public void setSourcePos(RobotMapPos sourcePos) {
        this.sourcePos = sourcePos;
    }

    public RobotMapPos getTargetPos() {
        return targetPos;
    }

    public void setTargetPos(RobotMapPos targetPos) {
        this.targetPos = targetPos;
    }

    public Double getAngle() {
        return angle;
    }

    public void setAngle(Double angle) {
        this.angle = angle;
    }
}
