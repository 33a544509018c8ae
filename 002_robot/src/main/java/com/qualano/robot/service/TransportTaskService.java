/*
 * Adds a paged list query and an update that returns a ResultObj to the generic MyBatis-Plus
 * transport task service.
 */
package com.qualano.robot.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.TransportTask;

import java.util.List;

/**
 * 运输任务表 服务接口
 */
public interface TransportTaskService extends IService<TransportTask> {

    List<TransportTask> findByModelPage(Page p, TransportTask model);

    ResultObj updateEntityById(TransportTask model);
}
