/*
 * Feign client for the robotManagement endpoints of robot-datasource, which reads a robot by
 * serial and changes its online status, work status or map. When a call fails and Feign fallbacks
 * are enabled, the RobotManagementDaoFallBack implementation answers instead.
 */
package com.qualano.robot.dao;

import com.qualano.robot.entity.RobotManagement;
import com.qualano.robot.fallback.RobotManagementDaoFallBack;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * @Description: 机器人管理
 */
@FeignClient(value = "robot-datasource/robotManagement",fallback = RobotManagementDaoFallBack.class)
public interface RobotManagementDao {
    @PostMapping("findByRobotSn")
    RobotManagement findByRobotSn(@RequestParam("robotSn") String robotSn);

    /**
     * All three values go as query parameters, and the updated record is read from the response.
     */
    @PostMapping("changeOnlineStatus")
    RobotManagement changeOnlineStatus(@RequestParam("robotSn") String robotSn,@RequestParam("onlineStatus") String onlineStatus, @RequestParam("workStatus") String workStatus);

    @PostMapping("changeMap")
    RobotManagement changeMap(@RequestParam("robotSn") String robotSn,@RequestParam("mapCode") String mapCode);
}
