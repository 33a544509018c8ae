/*
 * Gives MyBatis-Plus CRUD access to PatrolStepCategory rows, plus a single-row lookup whose
 * argument the mapped statement sees as "id".
 */
package com.qualano.robot.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.qualano.robot.entity.PatrolStepCategory;

import org.apache.ibatis.annotations.Param;

/**
 * (PatrolStepCategory)表数据库访问层
 *
 */
public interface PatrolStepCategoryDao extends BaseMapper<PatrolStepCategory> {
    PatrolStepCategory findById(@Param("id") Integer id);

}
