/*
 * Mutable bean for a robot pose where x, y and yaw are doubles but z, pitch and roll are ints, so
 * fractional z, pitch or roll values cannot be held.
 */
package com.qualano.robot.dto.hxzhTsk;

public class RobotPose {
    /**
     * All six fields default to zero when never set.
     */
    private int pitch;
    private int roll;
    private double x;
    private double y;
    private double yaw;
    private int z;
    public void setPitch(int pitch) {
        this.pitch = pitch;
    }
    public int getPitch() {
        return pitch;
    }

    public void setRoll(int roll) {
        this.roll = roll;
    }
    public int getRoll() {
        return roll;
    }

    public void setX(double x) {
        this.x = x;
    }
    public double getX() {
        return x;
    }

    public void setY(double y) {
        this.y = y;
    }
    public double getY() {
        return y;
    }

    public void setYaw(double yaw) {
        this.yaw = yaw;
    }
    public double getYaw() {
        return yaw;
    }

    public void setZ(int z) {
        this.z = z;
    }
    public int getZ() {
        return z;
    }

}
