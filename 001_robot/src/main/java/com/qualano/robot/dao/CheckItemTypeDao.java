/*
 * Remote create, read, update and delete client for check item types on robot-datasource, under
 * the checkItemType path. Queries take a CheckItemType as a filter in the JSON body. Add and
 * update return the service's ResultObj, while the deletes return a plain boolean.
 */
package com.qualano.robot.dao;

import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.CheckItemType;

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
@FeignClient("robot-datasource/checkItemType")
public interface CheckItemTypeDao {

    /**
     * Paged form of findByModel: current and size travel as query parameters and the filter object
     * as the JSON body, which is why this read uses POST rather than GET.
     */
    @PostMapping("findByModelPage")
    PageResultEntity<CheckItemType> findByModelPage(@RequestParam(value = "current")Integer current,
                                                    @RequestParam(value = "size")Integer size,
                                                    @RequestBody CheckItemType checkItemType);

    @PostMapping("findByModel")
    List<CheckItemType> findByModel(@RequestBody CheckItemType checkItemType);

    @PostMapping("findById")
    CheckItemType findById(@RequestParam(value = "id")Integer id);

    /**
     * 添加检查项
     */
    @PostMapping("add")
    ResultObj add(@RequestBody CheckItemType checkItemType);

    /**
     * 更新检查项
     */
    @PostMapping("update")
    ResultObj update(@RequestBody CheckItemType checkItemType);

    /**
     * Deletes one type by id and reports the outcome as a boolean instead of a ResultObj.
     */
    @DeleteMapping("deleteById")
    boolean deleteById(@RequestParam(value = "id") Integer id);

    /**
     * The array is sent as the repeated query parameter id, one value per element.
     */
    @DeleteMapping("deleteByIds")
    boolean deleteByIds(@RequestParam(value = "id")Integer[] ids);
}
