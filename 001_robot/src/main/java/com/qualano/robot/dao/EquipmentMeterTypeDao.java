/*
 * Read-only Feign client that fetches one EquipmentMeterType by id from robot-datasource, with the
 * id sent as a query parameter.
 */
package com.qualano.robot.dao;

import com.qualano.robot.entity.EquipmentMeterType;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient("robot-datasource/equipmentMeterType")
public interface EquipmentMeterTypeDao {
    @PostMapping("findById")
    EquipmentMeterType findById(@RequestParam("id") Integer id);
}
