/*
 * Single-method contract for one robot action step run with a patrol event; WheelGoTarget
 * implements it.
 */
package com.qualano.robot.service;

import com.qualano.robot.model.PatrolledEvent;

import java.io.UnsupportedEncodingException;

import org.springframework.boot.configurationprocessor.json.JSONException;

public interface IRobotAction {
    void doAction(PatrolledEvent patrolledEvent) throws UnsupportedEncodingException, JSONException;
}
