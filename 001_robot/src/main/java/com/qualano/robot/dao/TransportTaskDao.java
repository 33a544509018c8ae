/*
 * Feign client for transport tasks in robot-datasource, offering paged and plain query by example,
 * lookup by id, add, update, and single or bulk delete.
 */
package com.qualano.robot.dao;

import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.TransportTask;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * @Description: 物资运送任务
 */
@FeignClient(value = "robot-datasource/transportTask")
public interface TransportTaskDao {

    /**
     * The page number and size travel as query parameters and the filter task goes as the JSON
     * body.
     */
    @PostMapping("findByModelPage")
    PageResultEntity<TransportTask> findByModelPage(@RequestParam("current") Integer current,@RequestParam("size") Integer size, @RequestBody TransportTask transportTask);

    @PostMapping("findById")
    TransportTask findById(@RequestParam("id") Integer id);

    @PostMapping("add")
    ResultObj add(@RequestBody TransportTask transportTask);

    @PostMapping("update")
    ResultObj update(@RequestBody TransportTask transportTask);

    @DeleteMapping("deleteById")
    boolean deleteById(@RequestParam("id") Integer id);

    /**
     * The id array is expanded into repeated id query parameters, and success comes back as a bare
     * boolean.
     */
    @DeleteMapping("deleteByIds")
    boolean deleteByIds(@RequestParam("id") Integer[] ids);

    @PostMapping("findByModel")
    List<TransportTask> findByModel(@RequestBody TransportTask task);
}
