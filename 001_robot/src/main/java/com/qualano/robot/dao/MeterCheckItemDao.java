/*
 * Remote create, read, update and delete client for meter check items on robot-datasource, under
 * the meterCheckItem path. Filter queries post a MeterCheckItem as the body, add and update return
 * ResultObj, and deletes return a boolean.
 */
package com.qualano.robot.dao;

import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.MeterCheckItem;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * <p>
 * 检查项
 * </p>
 */
@FeignClient("robot-datasource/meterCheckItem")
public interface MeterCheckItemDao {


    /**
     * Paged search: current and size are query parameters and the filter is the JSON body.
     */
    @PostMapping("findByModelPage")
    PageResultEntity<MeterCheckItem> findByModelPage(@RequestParam(value = "current")Integer current,
                                                     @RequestParam(value = "size")Integer size,
                                                     @RequestBody MeterCheckItem meterCheckItem);

    /**
     * Same filter as the paged search but returns every match as one list.
     */
    @PostMapping("findByModel")
    List<MeterCheckItem> findByModel(@RequestBody MeterCheckItem meterCheckItem);

    @PostMapping("findById")
    MeterCheckItem findById(@RequestParam(value = "id")Integer id);

    @PostMapping("add")
    ResultObj add(@RequestBody MeterCheckItem meterCheckItem);

    @PostMapping("update")
    ResultObj update(@RequestBody MeterCheckItem meterCheckItem);

    /**
     * Deletes one item by id and reports the outcome as a boolean.
     */
    @DeleteMapping("deleteById")
    boolean deleteById(@RequestParam(value = "id") Integer id);

    /**
     * The array is sent as the repeated query parameter id, one value per element.
     */
    @DeleteMapping("deleteByIds")
    boolean deleteByIds(@RequestParam(value = "id")Integer[] ids);
}
