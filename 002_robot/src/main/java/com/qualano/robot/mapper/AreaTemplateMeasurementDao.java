/*
 * MyBatis-Plus mapper for AreaTemplateMeasurement. BaseMapper gives generic CRUD, and mapped
 * statements add a list lookup by groupId and a single-row lookup by checkItemId.
 */
package com.qualano.robot.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.qualano.robot.entity.AreaTemplateMeasurement;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * (AreaTemplateMeasurement)表数据库访问层
 *
 */
public interface AreaTemplateMeasurementDao extends BaseMapper<AreaTemplateMeasurement> {

    List<AreaTemplateMeasurement> findByGroupId(@Param("groupId") Integer groupId);

    AreaTemplateMeasurement findByCheckItem(@Param("checkItemId") Integer checkItemId);
}
