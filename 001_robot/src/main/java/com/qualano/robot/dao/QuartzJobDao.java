/*
 * Feign client for the quartzJob endpoints of robot-datasource: Spring builds the implementation,
 * and each method sends one HTTP request and maps the response body to its return type.
 */
package com.qualano.robot.dao;

import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.QuartzJob;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * @Description: Quartz定时任务接口
 */
@FeignClient(value = "robot-datasource/quartzJob")
public interface QuartzJobDao {
    @GetMapping("findById")
    QuartzJob findById(@RequestParam("id") Integer id);
    @PostMapping("update")
    ResultObj update(@RequestBody QuartzJob job);
    /**
     * robotSn goes as a query parameter, and the response body is read as a list of jobs.
     */
    @GetMapping("findByRobotSnAllJob")
    List<QuartzJob> findByRobotSnAllJob(@RequestParam("robotSn") String robotSn);
}
