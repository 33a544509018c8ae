/*
 * Remote create, read, update and delete client for check standard groups on robot-datasource,
 * under the checkStandardGroup path. Unlike the detail client it has no unpaged filter query, so
 * listing groups goes through findByModelPage.
 */
package com.qualano.robot.dao;

import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.CheckStandardGroup;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * <p>
 * 检查标准项目
 * </p>
 */
@FeignClient("robot-datasource/checkStandardGroup")
public interface CheckStandardGroupDao {

    /**
     * current and size are query parameters and the CheckStandardGroup filter is the JSON body.
     */
    @PostMapping("findByModelPage")
    PageResultEntity<CheckStandardGroup> findByModelPage(@RequestParam(value = "current") Integer current,
                                                         @RequestParam(value = "size") Integer size,
                                                         @RequestBody CheckStandardGroup checkStandardGroup);

    @PostMapping("findById")
    CheckStandardGroup findById(@RequestParam(value = "id")Integer id);

    @PostMapping("add")
    ResultObj add(@RequestBody CheckStandardGroup checkStandardGroup);

    @PostMapping("update")
    ResultObj update(@RequestBody CheckStandardGroup checkStandardGroup);

    /**
     * Deletes one group by id and returns a boolean instead of a ResultObj.
     */
    @DeleteMapping("deleteById")
    boolean deleteById(@RequestParam(value = "id")Integer id);

    /**
     * The array is sent as the repeated query parameter id, one value per element.
     */
    @DeleteMapping("deleteByIds")
    boolean deleteByIds(@RequestParam(value = "id")Integer[] ids);
}
