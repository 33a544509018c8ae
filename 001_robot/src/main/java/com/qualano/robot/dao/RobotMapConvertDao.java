/*
 * Feign client for robotMapConvert records in robot-datasource, offering paged and plain query by
 * example, lookup by id, add, update, and single or bulk delete.
 */
package com.qualano.robot.dao;

import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.RobotMapConvert;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * @Description: 机器人地图转换信息
 */
@FeignClient(value = "robot-datasource/robotMapConvert")
public interface RobotMapConvertDao {
    /**
     * current and size go in the query string and the filter entity goes in the body, and the
     * response is bound to PageResultEntity.
     */
    @PostMapping("findByModelPage")
    PageResultEntity<RobotMapConvert> findByModelPage(@RequestParam("current") Integer current,@RequestParam("size") Integer size, @RequestBody RobotMapConvert robotMapConvert);

    @PostMapping("findByModel")
    List<RobotMapConvert> findByModel(@RequestBody RobotMapConvert robotMapConvert);

    @PostMapping("findById")
    RobotMapConvert findById(@RequestParam("id") Integer id);

    @PostMapping("add")
    ResultObj add(@RequestBody RobotMapConvert robotMapConvert);

    @PostMapping("update")
    ResultObj update(@RequestBody RobotMapConvert robotMapConvert);

    @DeleteMapping("deleteById")
    boolean deleteById(@RequestParam("id") Integer id);

    /**
     * The id array becomes repeated id query parameters, and the boolean comes straight from the
     * response body.
     */
    @DeleteMapping("deleteByIds")
    boolean deleteByIds(@RequestParam("id") Integer[] ids);
}
