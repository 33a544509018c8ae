/*
 * Feign client that reads map positions from robot-datasource by task, by id or by example.
 */
package com.qualano.robot.dao;

import com.qualano.robot.entity.RobotMapPos;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * @Description: 机器人地图点位
 */
@FeignClient(value = "robot-datasource/robotMapPos")
public interface RobotMapPosDao {
    /**
     * Returns the positions linked to taskId as a list read from the JSON array in the response.
     */
    @GetMapping("getTaskMapPos")
    List<RobotMapPos> getTaskMapPos(@RequestParam("taskId") Integer taskId);
    @PostMapping("findById")
    RobotMapPos findById(@RequestParam("id") Integer id);

    /**
     * The example entity is posted as the JSON body.
     */
    @PostMapping("findByModel")
    List<RobotMapPos> findByModel(@RequestBody RobotMapPos robotMapPos);
}
