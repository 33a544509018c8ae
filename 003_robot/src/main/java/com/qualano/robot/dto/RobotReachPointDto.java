/*
 * Reports that a robot has reached a point by pairing the robot code with the point's coordinates,
 * its point id and a task uuid, through hand-written accessors.
 */
package com.qualano.robot.dto;

import com.qualano.robot.entity.PointEntity;

import java.io.Serializable;

public class RobotReachPointDto implements Serializable {
	
	/**
	 * A fixed version id keeps serialized instances readable after this class is recompiled.
	 */
	private static final long serialVersionUID = 7270128999499998409L;
	private String robotSn;
	private PointEntity pointEntity;
	private String taskUuid;
	private Integer pointId;
	
	public RobotReachPointDto() {
		
	}
	
	/**
	 * Wraps the four coordinates in a new PointEntity, and taskUuid stays null until setTaskUuid
	 * is called.
	 */
	public RobotReachPointDto(String robotSn,Float x, Float y, Float z, Float yaw,Integer pointId) {
  		this.robotSn = robotSn;
  		this.pointEntity = new PointEntity(x, y, z, yaw);
  		this.pointId = pointId;
    }

	public String getRobotSn() {
		return robotSn;
	}

	public void setRobotSn(String robotSn) {
		this.robotSn = robotSn;
	}

	public PointEntity getPointEntity() {
		return pointEntity;
	}

	public void setPointEntity(PointEntity pointEntity) {
		this.pointEntity = pointEntity;
	}

	public Integer getPointId() {
		return pointId;
	}

	public void setPointId(Integer pointId) {
		this.pointId = pointId;
	}

	public String getTaskUuid() {
		return taskUuid;
	}

	public void setTaskUuid(String taskUuid) {
		this.taskUuid = taskUuid;
	}

}
