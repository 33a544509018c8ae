/*
 * Serializable holder of one reading's maximum, minimum and average temperature, keyed by robot
 * serial, rule id and a JNA NativeLong user id.
 */
package com.qualano.robot.model;

import com.sun.jna.NativeLong;

import java.io.Serializable;

public class TemperatureEntity   implements  Serializable {
    private static final long serialVersionUID = 8437483195637886528L;
    public NativeLong userId;
    public String robotSn;
    public Integer ruleId;
    public float fMaxTemperature;
    public float fMinTemperature;
    public float fAverageTemperature;
}
