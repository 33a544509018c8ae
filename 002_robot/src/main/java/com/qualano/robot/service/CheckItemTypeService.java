package com.qualano.robot.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.CheckItemType;

import java.util.List;

/**
 * <p>
 * 检测项类型（通用的检测项目） 服务类
 * </p>
 */
public interface CheckItemTypeService extends IService<CheckItemType> {

    /**
     * 根据对象int和page查询
     * @param p
     * @param obj
     * @return
     */
    List<CheckItemType> findByModelPage(Page p, CheckItemType obj);

    /**
     * 根据id修改
     * @param oRequest
     * @return
     */
    ResultObj updateEntityById(CheckItemType oRequest);
}
