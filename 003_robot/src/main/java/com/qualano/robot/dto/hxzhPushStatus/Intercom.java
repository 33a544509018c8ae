/*
 * Wraps a single integer intercom status with a get/set pair; it reads zero until set.
 */
package com.qualano.robot.dto.hxzhPushStatus;

public class Intercom {

	private int intercomStatus;

	public void setIntercomStatus(int intercomStatus) {
		this.intercomStatus = intercomStatus;
	}

	public int getIntercomStatus() {
		return intercomStatus;
	}

}
