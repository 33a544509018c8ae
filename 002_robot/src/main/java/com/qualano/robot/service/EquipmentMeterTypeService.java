package com.qualano.robot.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.EquipmentMeterType;

import java.util.List;

/**
 * <p>
 * 巡检图片库中的图片对应的表计类型 服务类
 * </p>
 */
public interface EquipmentMeterTypeService extends IService<EquipmentMeterType> {

    /**
     * 根据obj信息分页查询信息
     * @param p
     * @param obj
     * @return
     */
    List<EquipmentMeterType> findByModelPage(Page p, EquipmentMeterType obj);


    /**
     * 根据id修改
     * @param oRequest
     * @return
     */
    ResultObj updateEntityById(EquipmentMeterType oRequest);
}
