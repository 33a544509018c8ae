/*
 * Lists RobotMapArea rows that match a filter bound as "model", either one page at a time or,
 * through findByModel, every match without a Page.
 */
package com.qualano.robot.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.entity.RobotMapArea;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * (RobotMapArea)表数据库访问层
 *
 */
public interface RobotMapAreaDao extends BaseMapper<RobotMapArea> {
    List<RobotMapArea> findByModelPage(Page page, @Param("model") RobotMapArea robotMapArea);

    List<RobotMapArea> findByModel(@Param("model") RobotMapArea query);
}
