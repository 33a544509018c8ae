/*
 * Keeps a patrol task's check items in their own table. Both methods pass straight to the mapper
 * and return its affected-row count, and generic CRUD comes from the MyBatis-Plus base service.
 * The task service calls deleteByTaskId and then batchInsert to replace a task's items.
 */
package com.qualano.robot.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.qualano.robot.entity.PatrolTaskCheck;
import com.qualano.robot.mapper.PatrolTaskCheckDao;
import com.qualano.robot.service.PatrolTaskCheckService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * @ClassName PatrolTaskCheckServiceImpl
 * @Description 巡检任务检查内容表(PatrolTaskCheck)表服务实现类
 */
@Service
public class PatrolTaskCheckServiceImpl extends ServiceImpl<PatrolTaskCheckDao, PatrolTaskCheck> implements PatrolTaskCheckService {

    /**
     * 批量新增
     *
     * @param list 需要新增的数据
     * @return 影响的记录数
     */
    @Override
    public Integer batchInsert(List<PatrolTaskCheck> list) {
        // The list goes to the mapper as given, so callers must set patrolTaskId and patrolType on
        // every item first.
        return baseMapper.batchInsert(list);
    }

    /**
     * 删除任务的集合内容
     *
     * @param patrolTaskId 任务ID
     * @return 删除影响的记录数
     */
    @Override
    public Integer deleteByTaskId(Integer patrolTaskId) {
        return baseMapper.deleteByTaskId(patrolTaskId);
    }
}
