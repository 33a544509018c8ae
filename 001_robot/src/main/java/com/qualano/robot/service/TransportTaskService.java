/*
 * Declares lookup by id, update, and model-based listing of TransportTask dispatch records.
 */
package com.qualano.robot.service;

import com.qualano.robot.entity.TransportTask;

import java.util.List;

/**
 * 机器人调度任务 服务
 */
public interface TransportTaskService {
    TransportTask findById(Integer id);

    void update(TransportTask transportTask);

    List<TransportTask> findByModel(TransportTask task);
}
