/*
 * Holds remaingCapacity, capacity and charging as integers; charging is an int rather than a
 * boolean, and no relation between the two capacities is checked.
 */
package com.qualano.robot.dto.hxzhPushStatus;

public class Power {

	private int remaingCapacity;

	private int charging;

	private int capacity;

	public void setRemaingCapacity(int remaingCapacity) {
		this.remaingCapacity = remaingCapacity;
	}

	public int getRemaingCapacity() {
		return remaingCapacity;
	}

	public void setCharging(int charging) {
		this.charging = charging;
	}

	public int getCharging() {
		return charging;
	}

	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}

	public int getCapacity() {
		return capacity;
	}

}
