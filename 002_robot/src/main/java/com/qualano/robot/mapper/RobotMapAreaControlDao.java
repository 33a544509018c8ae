/*
 * Pages through RobotMapAreaControl rows that match a filter object bound as "model"; everything
 * else comes from the inherited BaseMapper methods.
 */
package com.qualano.robot.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.entity.RobotMapAreaControl;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * (RobotMapAreaControl)表数据库访问层
 *
 */
public interface RobotMapAreaControlDao extends BaseMapper<RobotMapAreaControl> {
    List<RobotMapAreaControl> findByModelPage(Page page, @Param("model") RobotMapAreaControl robotMapAreaControl);

}
