/*
 * Runs the groupByModule query over SysOperateLog and returns one page of rows as
 * column-name-to-value maps, filtered by a log object bound as "model".
 */
package com.qualano.robot.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.entity.SysOperateLog;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface SysOperateLogDao extends BaseMapper<SysOperateLog> {
    List<Map<String, Object>> groupByModule(Page page, @Param("model") SysOperateLog sysOperateLog);
}
