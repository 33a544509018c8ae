/*
 * Pages filtered RobotMapAreaPos rows and inserts a list of them in one call.
 */
package com.qualano.robot.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.entity.RobotMapAreaPos;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * (RobotMapAreaPos)表数据库访问层
 *
 */
public interface RobotMapAreaPosDao extends BaseMapper<RobotMapAreaPos> {
    List<RobotMapAreaPos> findByModelPage(Page page, @Param("model") RobotMapAreaPos robotMapAreaPos);

    Integer batchInsert(List<RobotMapAreaPos> robotMapAreaPos);

}
