/*
 * Groups Running, Power, Communication and Statistics objects under one parent, each held by
 * reference and null until set.
 */
package com.qualano.robot.dto.hxzhPushStatus;

import com.qualano.robot.dto.hxzhPushStatus.summary.Power;

public class Summary {

	private Running running;

	private Power power;

	private Communication communication;

	private Statistics statistics;

	public void setRunning(Running running) {
		this.running = running;
	}

	public Running getRunning() {
		return running;
	}

	public void setPower(Power power) {
		this.power = power;
	}

	public Power getPower() {
		return power;
	}

	public void setCommunication(Communication communication) {
		this.communication = communication;
	}

	public Communication getCommunication() {
		return communication;
	}

	public void setStatistics(Statistics statistics) {
		this.statistics = statistics;
	}

	public Statistics getStatistics() {
		return statistics;
	}

}
