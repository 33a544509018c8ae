package com.qualano.robot.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.ExtEquipmentType;

import java.util.List;

/**
 * <p>
 * 外置设备类型表 服务类
 * </p>
 */
public interface ExtEquipmentTypeService extends IService<ExtEquipmentType> {

    /**
     * 根据信息和分页对象查询数据
     *
     * @param p 分页信息
     * @param obj 具体的查询对象
     * @return
     */
    List<ExtEquipmentType> findByModelPage(Page p, ExtEquipmentType obj);

    /**
     * 更新外置设备信息
     *
     * @param oRequest
     * @return
     */
    ResultObj updateEntityById(ExtEquipmentType oRequest);
}
