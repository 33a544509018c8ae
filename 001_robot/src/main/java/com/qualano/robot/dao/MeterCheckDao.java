/*
 * Read-only Feign client for meter checks on robot-datasource, listing the checks of a task,
 * filtered either by ascType and pId or by patrol type, and fetching one by id.
 */
package com.qualano.robot.dao;

import com.qualano.robot.entity.MeterCheck;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient("robot-datasource/meterCheck")
public interface MeterCheckDao {

    /**
     * taskId, ascType and pId all go as query parameters on a POST request with no body.
     */
    @PostMapping("getByTaskId")
    List<MeterCheck> getByTaskId(@RequestParam(value = "taskId") Integer taskId,
                                 @RequestParam(value = "ascType") Integer ascType,
                                 @RequestParam(value = "pId")Integer pId);
    /**
     * 根据运检类型查询巡检信息
     */
    @GetMapping("getMeterCheckByTypeAndTaskId")
    List<MeterCheck> getMeterCheckByTypeAndTaskId(@RequestParam("patrolType")String patrolType,
                                                  @RequestParam("taskId")Integer taskId);

    /**
     * Returns a single MeterCheck for the given id.
     */
    @PostMapping("findById")
    MeterCheck findById(@RequestParam(value = "id")Integer id);
}
