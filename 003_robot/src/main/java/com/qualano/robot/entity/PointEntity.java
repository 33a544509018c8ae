/*
 * A pose value of x, y, z and a yaw angle, used as a plain object rather than a table row, so it
 * has no key or MyBatis-Plus annotations. The no-argument constructor lets bean tools such as
 * Jackson create it; the four-argument one builds a pose in one call.
 */
package com.qualano.robot.entity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 机器人位置坐标: a pose the robot's control server reports or is sent to. Not a table.
 */
@ApiModel(value = "机器人位置坐标")
public class PointEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "x坐标")
    private Float x;
    @ApiModelProperty(value = "y坐标")
    private Float y;
    @ApiModelProperty(value = "z坐标")
    private Float z;
    /**
     * Radians, so a quarter turn is about 1.5708, not 90.
     */
    @ApiModelProperty(value = "朝向角(弧度)")
    private Float yaw;

    public PointEntity() {
    }

    public PointEntity(Float x, Float y, Float z, Float yaw) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
    }

    public Float getX() { return x; }
    public void setX(Float x) { this.x = x; }
    public Float getY() { return y; }
    public void setY(Float y) { this.y = y; }
    public Float getZ() { return z; }
    public void setZ(Float z) { this.z = z; }
    public Float getYaw() { return yaw; }
    public void setYaw(Float yaw) { this.yaw = yaw; }

    @Override
    public String toString() {
        // Prints null for any coordinate not set, for example PointEntity{x=1.0, y=null, z=null,
        // yaw=null}.
        return "PointEntity{x=" + x + ", y=" + y + ", z=" + z + ", yaw=" + yaw + "}";
    }
}
