/*
 * Holds the robot id, work mode and home pose as strings, a list of paused task strings, and
 * references to nested objects such as Summary, PtzInfo, Power, Record, Intercom and RobotTask,
 * several of which hold further nested objects. Every field is set and read through a plain
 * get/set pair with no validation, so a field never set is null. Nested objects are kept by
 * reference, so a caller that changes a returned object changes this bean's data.
 */
package com.qualano.robot.dto.hxzhPushStatus;

import java.util.List;

public class PushStatusJsonRootBean {

	private Summary summary;

	private PtzInfo ptzInfo;

	private String workMode;

	private Motion motion;

	private Enviroment enviroment;

	private RobotPose robotPose;

	private String robotId;

	private ProductInfo productInfo;

	private LiftArm liftArm;

	private String homePose;

	/**
	 * The list is stored and returned as the same instance, not copied, so additions made through
	 * getPausedTasks() appear in this object; it is null until set.
	 */
	private List<String> pausedTasks;

	private Record record;

	private Intercom intercom;

	/**
	 * This field uses the Power class from this package, while Summary holds a different Power
	 * type from the summary subpackage.
	 */
	private Power power;

	private Selfcheck selfcheck;

	private RobotTask robotTask;

	public void setSummary(Summary summary) {
		this.summary = summary;
	}

	public Summary getSummary() {
		return summary;
	}

	public void setPtzInfo(PtzInfo ptzInfo) {
		this.ptzInfo = ptzInfo;
	}

	public PtzInfo getPtzInfo() {
		return ptzInfo;
	}

	public void setWorkMode(String workMode) {
		this.workMode = workMode;
	}

	public String getWorkMode() {
		return workMode;
	}

	public void setMotion(Motion motion) {
		this.motion = motion;
	}

	public Motion getMotion() {
		return motion;
	}

	public void setEnviroment(Enviroment enviroment) {
		this.enviroment = enviroment;
	}

	public Enviroment getEnviroment() {
		return enviroment;
	}

	public void setRobotPose(RobotPose robotPose) {
		this.robotPose = robotPose;
	}

	public RobotPose getRobotPose() {
		return robotPose;
	}

	public void setRobotId(String robotId) {
		this.robotId = robotId;
	}

	public String getRobotId() {
		return robotId;
	}

	public void setProductInfo(ProductInfo productInfo) {
		this.productInfo = productInfo;
	}

	public ProductInfo getProductInfo() {
		return productInfo;
	}

	public void setLiftArm(LiftArm liftArm) {
		this.liftArm = liftArm;
	}

	public LiftArm getLiftArm() {
		return liftArm;
	}

	public void setHomePose(String homePose) {
		this.homePose = homePose;
	}

	public String getHomePose() {
		return homePose;
	}

	public void setPausedTasks(List<String> pausedTasks) {
		this.pausedTasks = pausedTasks;
	}

	public List<String> getPausedTasks() {
		return pausedTasks;
	}

	public void setRecord(Record record) {
		this.record = record;
	}

	public Record getRecord() {
		return record;
	}

	public void setIntercom(Intercom intercom) {
		this.intercom = intercom;
	}

	public Intercom getIntercom() {
		return intercom;
	}

	public void setPower(Power power) {
		this.power = power;
	}

	public Power getPower() {
		return power;
	}

	public void setSelfcheck(Selfcheck selfcheck) {
		this.selfcheck = selfcheck;
	}

	public Selfcheck getSelfcheck() {
		return selfcheck;
	}

	public void setRobotTask(RobotTask robotTask) {
		this.robotTask = robotTask;
	}

	public RobotTask getRobotTask() {
		return robotTask;
	}

}
