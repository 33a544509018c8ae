/*
 * Remote create, read, update and delete client for check standard details on robot-datasource,
 * under the checkStandardDetail path. Filter queries post a CheckStandardDetail as the JSON body,
 * add and update return ResultObj, and deletes return a boolean.
 */
package com.qualano.robot.dao;

import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.CheckStandardDetail;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * <p>
 * 检查标准
 * </p>
 */
@FeignClient("robot-datasource/checkStandardDetail")
public interface CheckStandardDetailDao {

    /**
     * Paged search: current and size are query parameters, the filter object is the body.
     */
    @PostMapping("findByModelPage")
    PageResultEntity<CheckStandardDetail> findByModelPage(@RequestParam(value = "current")Integer current,
                                                          @RequestParam(value = "size")Integer size,
                                                          @RequestBody CheckStandardDetail checkStandardDetail);

    /**
     * Same filter as the paged search but returns every match as one list.
     */
    @PostMapping("findByModel")
    List<CheckStandardDetail> findByModel(@RequestBody CheckStandardDetail checkStandardDetail);

    @PostMapping("findById")
    CheckStandardDetail findById(@RequestParam(value = "id")Integer id);

    @PostMapping("add")
    ResultObj add(@RequestBody CheckStandardDetail checkStandardDetail);

    @PostMapping("update")
    ResultObj update(@RequestBody CheckStandardDetail checkStandardDetail);

    /**
     * Deletes one detail by id and reports the outcome as a boolean.
     */
    @DeleteMapping("deleteById")
    boolean deleteById(@RequestParam(value = "id") Integer id);

    /**
     * The array goes out as the repeated query parameter id, one value per element.
     */
    @DeleteMapping("deleteByIds")
    boolean deleteByIds(@RequestParam(value = "id")Integer[] ids);
}
