/*
 * Holds one task's state: a string id, a mode id, a planned time, previous and next path ids, a
 * nested CurrentPath, an integer status and three flags for valid, started and finished.
 */
package com.qualano.robot.dto.hxzhPushStatus;

import java.util.Date;

public class RobotTask {

	private int lastPathId;

	private int modeId;

	/**
	 * planTime keeps the caller's Date instance, so later changes to that Date through another
	 * reference also change this task.
	 */
	private Date planTime;

	/**
	 * The accessors are named getIsValid and setIsValid, so bean-style readers see the property as
	 * isValid; the same pattern holds for isStarted and isFinished.
	 */
	private boolean isValid;

	private CurrentPath currentPath;

	private String id;

	private boolean isStarted;

	private boolean isFinished;

	private int nextPathId;

	private int status;

	public void setLastPathId(int lastPathId) {
		this.lastPathId = lastPathId;
	}

	public int getLastPathId() {
		return lastPathId;
	}

	public void setModeId(int modeId) {
		this.modeId = modeId;
	}

	public int getModeId() {
		return modeId;
	}

	public void setPlanTime(Date planTime) {
		this.planTime = planTime;
	}

	public Date getPlanTime() {
		return planTime;
	}

	public void setIsValid(boolean isValid) {
		this.isValid = isValid;
	}

	public boolean getIsValid() {
		return isValid;
	}

	public void setCurrentPath(CurrentPath currentPath) {
		this.currentPath = currentPath;
	}

	public CurrentPath getCurrentPath() {
		return currentPath;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setIsStarted(boolean isStarted) {
		this.isStarted = isStarted;
	}

	public boolean getIsStarted() {
		return isStarted;
	}

	public void setIsFinished(boolean isFinished) {
		this.isFinished = isFinished;
	}

	public boolean getIsFinished() {
		return isFinished;
	}

	public void setNextPathId(int nextPathId) {
		this.nextPathId = nextPathId;
	}

	public int getNextPathId() {
		return nextPathId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

}
