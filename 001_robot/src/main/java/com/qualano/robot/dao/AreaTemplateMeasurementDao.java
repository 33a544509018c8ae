/*
 * Declares a Feign HTTP client for area template measurement records on the robot-datasource
 * service, under the areaTemplateMeasurement path. Spring builds the implementation, so each
 * method sends one request and converts the reply to its return type.
 */
package com.qualano.robot.dao;

import com.qualano.robot.entity.AreaTemplateMeasurement;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient("robot-datasource/areaTemplateMeasurement")
public interface AreaTemplateMeasurementDao {

    @PostMapping("add")
    Integer add(@RequestBody AreaTemplateMeasurement areaTemplateMeasurement);

    /**
     * The check item id goes out as query parameter checkItemId; nothing is returned, so a caller
     * only learns of a failed delete through an exception.
     */
    @DeleteMapping("deleteByCheckItem")
    void deleteByCheckItem(@RequestParam("checkItemId") Integer checkItemId);

    @PostMapping("update")
    boolean update(@RequestBody AreaTemplateMeasurement areaTemplateMeasurement);

    @GetMapping("findByGroupId")
    List<AreaTemplateMeasurement> findByGroupId(@RequestParam("checkGroupId") Integer checkGroupId);

    /**
     * Returns one record for a check item, while findByGroupId above returns a list for a whole
     * check group.
     */
    @GetMapping("findByCheckItem")
    AreaTemplateMeasurement findByCheckItem(@RequestParam("checkItemId") Integer checkItemId);
}
