/*
 * Feign client that reads one YunTaiConfig from robot-datasource by type and robot serial.
 */
package com.qualano.robot.dao;

import com.qualano.robot.entity.YunTaiConfig;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Component
@FeignClient(value = "robot-datasource/yunTaiConfig")
public interface YunTaiConfigDao {
    /**
     * type and robotSn are both query parameters, and a null Integer type would be left out of the
     * request.
     */
    @GetMapping("findByTypeAndRobotSn")
    public YunTaiConfig findByTypeAndRobotSn( @RequestParam("type") Integer type, @RequestParam("robotSn") String robotSn);
}
