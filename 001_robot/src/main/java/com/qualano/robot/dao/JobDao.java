/*
 * Feign client for the xxl-job-admin service under api/job, used to look up or register a job
 * group by app name and to create or update a job definition.
 */
package com.qualano.robot.dao;

import com.qualano.robot.model.XxlJobGroup;
import com.qualano.robot.model.XxlJobInfo;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * <p>
 * 调用xxljob服务
 * </p>
 */
@FeignClient("xxl-job-admin/api/job")
public interface JobDao {

    /**
     * Looks up a job group by appName, sent as a query parameter.
     */
    @GetMapping("findByAppName")
    XxlJobGroup findByAppName(@RequestParam(value = "appName") String appName);

    /**
     * Sends title and appName as query parameters and returns the XxlJobGroup the service gives
     * back for that app name.
     */
    @GetMapping("checkAndAddAppName")
    XxlJobGroup checkAndAddAppName(@RequestParam(value = "title")String title,
                                   @RequestParam(value = "appName") String appName);

    /**
     * The Java name addOrUpdate maps to path addOrUpdateJob; the whole XxlJobInfo is posted as
     * JSON and a Boolean comes back.
     */
    @PostMapping("addOrUpdateJob")
    Boolean addOrUpdate(@RequestBody XxlJobInfo xxlJobInfo);

}
