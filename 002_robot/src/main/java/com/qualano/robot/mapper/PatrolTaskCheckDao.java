/*
 * Writes PatrolTaskCheck rows in bulk and deletes them by patrol task id, on top of the inherited
 * BaseMapper CRUD.
 */
package com.qualano.robot.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.qualano.robot.entity.PatrolTaskCheck;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * (PatrolTaskCheck)表数据库访问层
 *
 */
public interface PatrolTaskCheckDao extends BaseMapper<PatrolTaskCheck> {
    Integer batchInsert(List<PatrolTaskCheck> patrolTaskChecks);

    Integer deleteByTaskId(@Param("patrolTaskId") Integer patrolTaskId);

}
