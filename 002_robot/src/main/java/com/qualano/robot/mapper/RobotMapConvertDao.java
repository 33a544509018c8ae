/*
 * Pages through RobotMapConvert rows that match a filter object bound as "model", with generic
 * CRUD inherited from MyBatis-Plus BaseMapper.
 */
package com.qualano.robot.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.entity.RobotMapConvert;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * (RobotMapConvert)表数据库访问层
 *
 */
public interface RobotMapConvertDao extends BaseMapper<RobotMapConvert> {
    List<RobotMapConvert> findByModelPage(Page page, @Param("model") RobotMapConvert robotMapConvert);

}
