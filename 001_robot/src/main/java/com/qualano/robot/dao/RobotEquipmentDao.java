/*
 * Feign client for the robotEquipment endpoints of robot-datasource. It covers paged and plain
 * queries by example, lookup, add, update, delete and batch update. Queries send the filled-in
 * entity as the JSON body, and paged ones add current and size as query parameters.
 */
package com.qualano.robot.dao;

import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.RobotEquipment;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * @Description: 机器人外部设备
 */
@FeignClient(value = "robot-datasource/robotEquipment")
public interface RobotEquipmentDao {
    @PostMapping("findByModelPage")
    PageResultEntity<RobotEquipment> findByModelPage(@RequestParam("current") Integer current,@RequestParam("size") Integer size, @RequestBody RobotEquipment robotEquipment);

    @PostMapping("findByModel")
    List<RobotEquipment> findByModel(@RequestBody RobotEquipment robotEquipment);

    @PostMapping("findById")
    RobotEquipment findById(@RequestParam("id") Integer id);

    @PostMapping("add")
    ResultObj add(@RequestBody RobotEquipment robotEquipment);

    @PostMapping("update")
    ResultObj update(@RequestBody RobotEquipment robotEquipment);

    @DeleteMapping("deleteById")
    boolean deleteById(@RequestParam("id") Integer id);

    /**
     * The array is sent as repeated id query parameters, one per element, and the boolean is read
     * straight from the response body.
     */
    @DeleteMapping("deleteByIds")
    boolean deleteByIds(@RequestParam("id") Integer[] ids);

    @PostMapping("batchUpdate")
    ResultObj batchUpdate(@RequestBody List<RobotEquipment> robotEquipments);

    /**
     * Looks up a single equipment record by robotId and type, both sent as query parameters.
     */
    @PostMapping("findByType")
    RobotEquipment findByType(@RequestParam("robotId") Integer robotId,@RequestParam("type") String type);
}
