/*
 * Feign client that fetches a template's patrol steps from robot-datasource, filtered by
 * templateId and orgCode, both sent as query parameters.
 */
package com.qualano.robot.dao;

import com.qualano.robot.entity.TemplatePatrolStep;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * @Description: 巡检模板步骤
 */
@FeignClient(value = "robot-datasource/templatePatrolStep")
public interface TemplatePatrolStepDao {
    @GetMapping("getStepByTemplate")
    List<TemplatePatrolStep> getStepByTemplate(@RequestParam("templateId") Integer templateId, @RequestParam("orgCode") String orgCode);
}
