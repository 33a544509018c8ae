/*
 * Feign client for patrol steps in robot-datasource, keyed by a uuid string. It reads, adds and
 * updates steps, and both add and update return the step parsed from the response.
 */
package com.qualano.robot.dao;

import com.qualano.robot.entity.RobotPatrolStep;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * @Description: 机器人巡检
 */
@FeignClient(value = "robot-datasource/robotPatrolStep")
public interface RobotPatrolStepDao {

    @GetMapping("findById")
    RobotPatrolStep findById(@RequestParam("uuid") String uuid);

    @PostMapping("add")
    RobotPatrolStep addPatrol(@RequestBody RobotPatrolStep robotPatrolStep);

    @PostMapping("update")
    RobotPatrolStep update(@RequestBody RobotPatrolStep robotPatrolStep);

    /**
     * Calls the findByNextStepUUid endpoint with the given uuid, so the step returned is whichever
     * one the remote side links through that uuid.
     */
    @GetMapping("findByNextStepUUid")
    RobotPatrolStep findByLastUUid(@RequestParam("uuid") String uuid);

    @GetMapping("findByCheckRecordAndStatus")
    RobotPatrolStep findByCheckRecordAndStatus(@RequestParam("checkRecordId") Integer checkRecordId, @RequestParam("status") Integer status);
}
