package com.qualano.robot.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.qualano.robot.entity.PatrolTaskCheck;

import java.util.List;

/**
 * <p>
 * 任务检查项  一个任务多个检查项 服务类
 * </p>
 */
public interface PatrolTaskCheckService extends IService<PatrolTaskCheck> {

    /**
     * 删除指定任务的检测项
     *
     * @param taskId taskId
     * @return Integer 删除条数
     */
    Integer deleteByTaskId(Integer taskId);

    /**
     * 批量插入检查项
     * @param patrolTaskChecks patrolTaskChecks
     * @return
     */
    Integer batchInsert(List<PatrolTaskCheck> patrolTaskChecks);
}
