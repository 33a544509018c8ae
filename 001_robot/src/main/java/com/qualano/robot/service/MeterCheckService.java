package com.qualano.robot.service;

import com.qualano.robot.entity.EquipmentMeterType;
import com.qualano.robot.entity.MeterCheck;

import java.util.List;

/**
 * Meter check records. Lookups by meter type within a record, or by id.
 */
public interface MeterCheckService{
    /**
     * 根据计量类型和任务Id获取检查项计量记录
     * @param meterType
     * @param recordId
     * @return
     */
    List<MeterCheck> getMeterCheckByTypeAndTaskId(String meterType, Integer recordId);
    MeterCheck findById(Integer id);

    /**
     * 根据计量类型id查询
     * @param id
     * @return
     */
    EquipmentMeterType getMeterTypeById(Integer id);

}
