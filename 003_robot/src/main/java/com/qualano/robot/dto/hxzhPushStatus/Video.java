/*
 * Holds a nested Effect plus integer channelNum, handle and userId; the Effect is shared by
 * reference and null until set, while the integers read zero.
 */
package com.qualano.robot.dto.hxzhPushStatus;

public class Video {

	private Effect effect;

	private int channelNum;

	private int handle;

	private int userId;

	public void setEffect(Effect effect) {
		this.effect = effect;
	}

	public Effect getEffect() {
		return effect;
	}

	public void setChannelNum(int channelNum) {
		this.channelNum = channelNum;
	}

	public int getChannelNum() {
		return channelNum;
	}

	public void setHandle(int handle) {
		this.handle = handle;
	}

	public int getHandle() {
		return handle;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getUserId() {
		return userId;
	}

}
