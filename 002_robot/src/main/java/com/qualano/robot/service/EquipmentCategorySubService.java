package com.qualano.robot.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.EquipmentCategorySub;

import java.util.List;

/**
 * <p>
 *  服务类
 * </p>
 */
public interface EquipmentCategorySubService extends IService<EquipmentCategorySub> {

    /**
     * 根据对象int和page查询
     * @param p
     * @param obj
     * @return
     */
    List<EquipmentCategorySub> findByModelPage(Page p, EquipmentCategorySub obj);

    /**
     * 根据id修改
     * @param oRequest
     * @return
     */
    ResultObj updateEntityById(EquipmentCategorySub oRequest);
}
