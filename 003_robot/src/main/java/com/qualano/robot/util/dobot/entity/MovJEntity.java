package com.qualano.robot.util.dobot.entity;

/**
 * Pose values are int here, unlike the double joints in JointMovJEntity, so fractional coordinates
 * cannot be stored.
 */
public class MovJEntity {
	/**
	 * 笛卡尔X坐标运动
	 */
    public int X;
    /**
	 *笛卡尔Y坐标运动
	 */
    public int Y;
    /**
	 *笛卡尔Z坐标运动
	 */
    public int Z;
    /**
	 * RX坐标运动
	 */
    public int Rx;
    /**
	 *RY坐标运动
	 */
    public int Ry;
    /**
	 *RZ坐标运动
	 */
    public int Rz;
    /**
	 *用户坐标系
	 */
    public Integer User;
    /**
	 *工具坐标系
	 */
    public Integer Tool;
    /**
	 *关节速率比例
	 */
    public Integer SpeedJ;
    /**
	 *关节加速度比例
	 */
    public Integer AccJ;
}
