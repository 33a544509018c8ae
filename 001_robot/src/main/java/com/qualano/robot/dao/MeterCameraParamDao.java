/*
 * Remote create, read, update and delete client for meter camera configuration on
 * robot-datasource, under the meterCameraParam path. Besides filter, paged and id lookups it can
 * fetch the configuration for a meter, and add and update return ResultObj while deletes return a
 * boolean.
 */
package com.qualano.robot.dao;

import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.MeterCameraParam;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * <p>
 * 相机配置
 * </p>
 */
@FeignClient("robot-datasource/meterCameraParam")
public interface MeterCameraParamDao {

    /**
     * current and size are query parameters and the MeterCameraParam filter is the JSON body.
     */
    @PostMapping("findByModelPage")
    PageResultEntity<MeterCameraParam> findByModelPage(@RequestParam(value = "current") Integer current,
                                                       @RequestParam(value = "size") Integer size,
                                                       @RequestBody MeterCameraParam meterCameraParam);

    /**
     * Same filter as the paged search but returns all matches as one list.
     */
    @PostMapping("findByModel")
    List<MeterCameraParam> findByModel(@RequestBody MeterCameraParam meterCameraParam);

    @PostMapping("findById")
    MeterCameraParam findById(@RequestParam(value = "id")Integer id);

    @PostMapping("add")
    ResultObj add(@RequestBody MeterCameraParam meterCameraParam);

    @PostMapping("update")
    ResultObj update(@RequestBody MeterCameraParam meterCameraParam);

    /**
     * Deletes one configuration by id and returns a boolean.
     */
    @DeleteMapping("deleteById")
    boolean deleteById(@RequestParam(value = "id") Integer id);

    /**
     * The array is sent as the repeated query parameter id, one value per element.
     */
    @DeleteMapping("deleteByIds")
    boolean deleteByIds(@RequestParam(value = "id")Integer[] ids);

    /**
     * The meter id travels under query parameter name id, the same name findById uses, so only the
     * path tells the two apart.
     */
    @PostMapping("findByMeterId")
    MeterCameraParam findByMeterId(@RequestParam(value = "id") Integer id);

}
