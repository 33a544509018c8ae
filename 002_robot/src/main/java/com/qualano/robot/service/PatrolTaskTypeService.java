package com.qualano.robot.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.PatrolTaskType;

import java.util.List;

/**
 * <p>
 * 巡检任务类型表 服务类
 * </p>
 */
public interface PatrolTaskTypeService extends IService<PatrolTaskType> {

    /**
     * 根据obj和page查询
     * @param p
     * @param obj
     * @return
     */
    List<PatrolTaskType> findByModelPage(Page p, PatrolTaskType obj);

    /**
     * 根据当前id获取树结构
     * @param id
     * @return
     */
    List<PatrolTaskType> getTaskTypeTree(String id);

    /**
     * 根据id修改
     * @param oRequest
     * @return
     */
    ResultObj updateEntityById(PatrolTaskType oRequest);
}
