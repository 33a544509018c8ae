/*
 * Wraps one integer recording status behind a get/set pair; it reads zero until set.
 */
package com.qualano.robot.dto.hxzhPushStatus;

public class Record {

	private int recordingStatus;

	public void setRecordingStatus(int recordingStatus) {
		this.recordingStatus = recordingStatus;
	}

	public int getRecordingStatus() {
		return recordingStatus;
	}

}
