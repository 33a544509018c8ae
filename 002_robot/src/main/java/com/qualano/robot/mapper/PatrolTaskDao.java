/*
 * Queries PatrolTask rows one page at a time, filtered by a PatrolTask instance that the mapped
 * SQL sees as "model"; BaseMapper supplies the remaining CRUD.
 */
package com.qualano.robot.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.entity.PatrolTask;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * (PatrolTask)表数据库访问层
 *
 */
public interface PatrolTaskDao extends BaseMapper<PatrolTask> {
    List<PatrolTask> findByModelPage(Page page, @Param("model") PatrolTask patrolTask);

}
