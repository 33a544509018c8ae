/*
 * Declares route planning for a robot. It covers building a path to a target position or a
 * charging route, handling a patrol event's position list, finding nearby positions and sending a
 * position command.
 */
package com.qualano.robot.service;

import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.RobotManagement;
import com.qualano.robot.entity.RobotMapPos;
import com.qualano.robot.model.PatrolledEvent;

import java.util.List;

public interface PathPlanService {

    /**
     * WheelGoTarget calls this, then reads the per-robot trace queue it expects to be filled.
     */
    void generatePath(RobotManagement model, Integer nextPosId) throws Exception;
    ResultObj handlePos(PatrolledEvent patrolledEvent, List<RobotMapPos> posList) throws Exception;
    RobotMapPos getNearPosDB(RobotManagement robot) throws Exception;
    RobotMapPos findNearTargetPosType(RobotManagement robot, String posType);
    void generateChargePath(RobotManagement robot, List<Integer> posIdList) throws Exception;
    ResultObj cmd2NDLocation(RobotManagement robot, RobotMapPos pos);
}
