/*
 * Reads RobotMap rows, either as filtered pages or as the single map found by its code.
 */
package com.qualano.robot.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.entity.RobotMap;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * (RobotMap)表数据库访问层
 *
 */
public interface RobotMapDao extends BaseMapper<RobotMap> {
    List<RobotMap> findByModelPage(Page page, @Param("model") RobotMap robotMap);

    /**
     * Single-row return: zero matches give null, and several matches make MyBatis throw.
     */
    RobotMap getByCode(@Param("mapCode") String mapCode);
}
