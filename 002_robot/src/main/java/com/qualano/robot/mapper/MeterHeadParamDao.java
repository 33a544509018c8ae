/*
 * Reads MeterHeadParam rows, adding a lookup by meter id to the generic CRUD methods inherited
 * from MyBatis-Plus BaseMapper.
 */
package com.qualano.robot.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.qualano.robot.entity.MeterHeadParam;

import org.apache.ibatis.annotations.Param;

/**
 * (MeterHeadParam)表数据库访问层
 *
 */
public interface MeterHeadParamDao extends BaseMapper<MeterHeadParam> {
    MeterHeadParam findByMeterId(@Param("meterId") Integer meterId);
}
