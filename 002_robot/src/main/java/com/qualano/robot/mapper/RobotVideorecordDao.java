/*
 * Pages through RobotVideorecord rows that match a filter object bound as "model"; inserts,
 * updates, deletes and id lookups come from BaseMapper.
 */
package com.qualano.robot.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.entity.RobotVideorecord;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * (RobotVideorecord)表数据库访问层
 *
 */
public interface RobotVideorecordDao extends BaseMapper<RobotVideorecord> {
    List<RobotVideorecord> findByModelPage(Page page, @Param("model") RobotVideorecord robotVideorecord);

}
