package com.qualano.robot.util.dobot.entity;

/**
 * 
 * 直线运动到目标位姿
 */
public class MovLEntity {
    /** 笛卡尔X坐标运动 */
    public double X;
    /** 笛卡尔Y坐标运动 */
    public double Y;
    /** 笛卡尔Z坐标运动 */
    public double Z;
    /** RX坐标运动 */
    public double Rx;
    /** RY坐标运动 */
    public double Ry;
    /** RZ坐标运动 */
    public double Rz;
    /** 用户坐标系 */
    public Integer User;
    /** 工具坐标系 */
    public Integer Tool;
    /** 速率比例 */
    public Integer SpeedL;
    /** 加速度比例 */
    public Integer AccL;
}
