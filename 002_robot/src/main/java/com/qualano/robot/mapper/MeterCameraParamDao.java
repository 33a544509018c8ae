/*
 * Mapper for MeterCameraParam: BaseMapper CRUD, a paged search, and findByMeterId, which returns
 * one row, so MyBatis fails if a meter has several.
 */
package com.qualano.robot.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.entity.MeterCameraParam;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MeterCameraParamDao extends BaseMapper<MeterCameraParam> {
    List<MeterCameraParam> findByModelPage(Page page, @Param("model")MeterCameraParam model);

    MeterCameraParam findByMeterId(@Param("meterId") Integer meterId);
}
