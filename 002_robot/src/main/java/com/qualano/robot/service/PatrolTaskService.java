package com.qualano.robot.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.PatrolTask;

import java.util.List;

/**
 * <p>
 * 巡检任务表 服务类
 * </p>
 */
public interface PatrolTaskService extends IService<PatrolTask> {

    /**
     * 根据obj和page查询任务集合
     *
     * @param p
     * @param obj
     * @return
     */
    List<PatrolTask> findByModelPage(Page p, PatrolTask obj);

    /**
     * 根据id修改任务
     *
     * @param oRequest
     * @return
     */
    ResultObj updateEntityById(PatrolTask oRequest);

    /**
     * 新增任务
     *
     * @param oRequest
     * @return
     */
    ResultObj<PatrolTask> saveAdd(PatrolTask oRequest);
}
