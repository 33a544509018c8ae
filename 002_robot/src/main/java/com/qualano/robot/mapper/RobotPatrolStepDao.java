/*
 * Finds single RobotPatrolStep rows, one by a next-step uuid and one by check record id plus
 * status; BaseMapper supplies generic CRUD.
 */
package com.qualano.robot.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.qualano.robot.entity.RobotPatrolStep;

import org.apache.ibatis.annotations.Param;

/**
 * (RobotPatrolStep)表数据库访问层
 *
 */
public interface RobotPatrolStepDao extends BaseMapper<RobotPatrolStep> {
    RobotPatrolStep findByNextStepUUid(@Param("uuid") String uuid);
    RobotPatrolStep findByCheckRecordIdAndStatus(@Param("checkRecordId") Integer checkRecordId,@Param("status") Integer status);
}
