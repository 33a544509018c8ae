/*
 * Declares RobotMapPos lookups: a list for an id, a single record by id, and a list matched from a
 * model object.
 */
package com.qualano.robot.service;

import com.qualano.robot.entity.RobotMapPos;

import java.util.List;

public interface RobotMapPosService {
    List<RobotMapPos> getTaskMapPos(Integer id);

    RobotMapPos findById(Integer id);

    List<RobotMapPos> findByModel(RobotMapPos mapPosition);
}
