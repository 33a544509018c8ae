package com.qualano.robot.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.CheckStandardGroup;

import java.util.List;

/**
 * <p>
 * 巡检标准组表 服务类
 * </p>
 */
public interface CheckStandardGroupService extends IService<CheckStandardGroup> {

    /**
     * 表格信息分页查询
     * @param p
     * @param obj
     * @return
     */
    List<CheckStandardGroup> findByModelPage(Page p, CheckStandardGroup obj);

    /**
     * 根据ID修改
     * @param oRequest
     * @return ResultObj
     */
    ResultObj updateEntityById(CheckStandardGroup oRequest);
}
