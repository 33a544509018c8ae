/*
 * Read-only Feign client that fetches one PatrolTask by id from robot-datasource, with the id sent
 * as a query parameter.
 */
package com.qualano.robot.dao;

import com.qualano.robot.entity.PatrolTask;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient("robot-datasource/patrolTask")
public interface PatrolTaskDao {


    @PostMapping("findById")
    PatrolTask findById(@RequestParam(value = "id")Integer id);

}
