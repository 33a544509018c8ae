/*
 * Holds one status snapshot of the robot's end tooling and sensors as plain fields with getters
 * and setters, and can be serialized. The int status fields take the coded values noted beside
 * them, and every int field starts at 0. The four environmental readings are boxed Integers, so
 * each stays null until set.
 */
package com.qualano.robot.util.dobot.dto;

import java.io.Serializable;

public class RobotEndStatusDto implements Serializable {

	/**
	 * Fixed stream version; changing it makes earlier serialized instances fail to deserialize
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 7424649604639632460L;
	
	/**
	 * Starts at 0, itself a listed code, so an unset instance reads as that state; the same holds
	 * for every coded status field below.
	 */
	private int jackingStatus; // 0：顶升到位状态 1：顶升正向运行中 2：顶升反向运行中 3：正向最高点状态 4：反向最低点状态 5：停止状态
	private int jackingDistance; //单位mm
	/**
	 * Error code for the jacking unit, with no code list given; it stays 0 until set.
	 */
	private int jackingErrorCode;
	
	private int toolSwitchStatus;// 0：正向阀关；1：正向阀开
	private int toolSwitchDistance;//单位mm
	private int toolSwitchErrorCode;

	private int grapperStatus; //夹指状态：  0：取样中 ; 1:放样中 ; 2:停止状态
	private int grapperDistance; //单位mm
	private int grapperAngleStatus; //手指转动状态 0：电机运行中，1：电机停止
	private int grapperAngle; //手指转动角度
	
	private int rodStatus; // 深取样动作状态：0：动作结束（到达触碰到点位），1：放料或挤压动作完成（长时间数据不变） 
	private int rodPressure; //单位N
	private int handlerStatus; // 手柄实际状态：0：收起，1：延轴向延伸3mm,2：水平方向延伸19mm
	/**
	 * Left and right pressures are separate readings with no unit stated, unlike rodPressure.
	 */
	private int leftHandlerPressure;
	private int rightHandlerPressure;
	private int lightStatus; // 报警灯实际状态：0：不亮，1：红色，2：绿色，3：黄色
	
	//温湿度计 噪声计 可燃气uart1
	private Integer template;
	/**
	 * Boxed like the other sensor readings, so null tells a missing reading apart from a real 0;
	 * callers unboxing into int must check for null first.
	 */
	private Integer humidity;
	private Integer noise;
	private Integer smoke; //烟雾传感器
		
	public int getJackingStatus() {
		return jackingStatus;
	}
	/**
	 * Stores any int unchanged; codes outside the listed set are not rejected here or in any other
	 * setter.
	 */
	public void setJackingStatus(int jackingStatus) {
		this.jackingStatus = jackingStatus;
	}
	public int getJackingDistance() {
		return jackingDistance;
	}
	public void setJackingDistance(int jackingDistance) {
		this.jackingDistance = jackingDistance;
	}
	public int getJackingErrorCode() {
		return jackingErrorCode;
	}
	public void setJackingErrorCode(int jackingErrorCode) {
		this.jackingErrorCode = jackingErrorCode;
	}
	public int getToolSwitchStatus() {
		return toolSwitchStatus;
	}
	public void setToolSwitchStatus(int toolSwitchStatus) {
		this.toolSwitchStatus = toolSwitchStatus;
	}
	public int getToolSwitchDistance() {
		return toolSwitchDistance;
	}
	public void setToolSwitchDistance(int toolSwitchDistance) {
		this.toolSwitchDistance = toolSwitchDistance;
	}
	public int getToolSwitchErrorCode() {
		return toolSwitchErrorCode;
	}
	public void setToolSwitchErrorCode(int toolSwitchErrorCode) {
		this.toolSwitchErrorCode = toolSwitchErrorCode;
	}
	
	public int getGrapperStatus() {
		return grapperStatus;
	}
	public void setGrapperStatus(int grapperStatus) {
		this.grapperStatus = grapperStatus;
	}
	public int getGrapperDistance() {
		return grapperDistance;
	}
	public void setGrapperDistance(int grapperDistance) {
		this.grapperDistance = grapperDistance;
	}
	public int getGrapperAngleStatus() {
		return grapperAngleStatus;
	}
	public void setGrapperAngleStatus(int grapperAngleStatus) {
		this.grapperAngleStatus = grapperAngleStatus;
	}
	public int getGrapperAngle() {
		return grapperAngle;
	}
	public void setGrapperAngle(int grapperAngle) {
		this.grapperAngle = grapperAngle;
	}

	public int getRodStatus() {
		return rodStatus;
	}
	public void setRodStatus(int rodStatus) {
		this.rodStatus = rodStatus;
	}
	public int getRodPressure() {
		return rodPressure;
	}
	public void setRodPressure(int rodPressure) {
		this.rodPressure = rodPressure;
	}
	public int getHandlerStatus() {
		return handlerStatus;
	}
	public void setHandlerStatus(int handlerStatus) {
		this.handlerStatus = handlerStatus;
	}
	
	public int getLeftHandlerPressure() {
		return leftHandlerPressure;
	}
	public void setLeftHandlerPressure(int leftHandlerPressure) {
		this.leftHandlerPressure = leftHandlerPressure;
	}
	public int getRightHandlerPressure() {
		return rightHandlerPressure;
	}
	public void setRightHandlerPressure(int rightHandlerPressure) {
		this.rightHandlerPressure = rightHandlerPressure;
	}
	public int getLightStatus() {
		return lightStatus;
	}
	public void setLightStatus(int lightStatus) {
		this.lightStatus = lightStatus;
	}
	/**
	 * Getter named after the field template as it stands; returns null when no reading was set.
	 */
	public Integer getTemplate() {
		return template;
	}
	public void setTemplate(Integer template) {
		this.template = template;
	}
	public Integer getHumidity() {
		return humidity;
	}
	public void setHumidity(Integer humidity) {
		this.humidity = humidity;
	}
	public Integer getNoise() {
		return noise;
	}
	public void setNoise(Integer noise) {
		this.noise = noise;
	}
	public Integer getSmoke() {
		return smoke;
	}
	public void setSmoke(Integer smoke) {
		this.smoke = smoke;
	}
	
}
