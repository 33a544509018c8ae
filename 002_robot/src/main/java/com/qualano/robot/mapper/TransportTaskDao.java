/*
 * Pages through TransportTask rows that match a filter object bound as "model", alongside the CRUD
 * methods inherited from BaseMapper.
 */
package com.qualano.robot.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.entity.TransportTask;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TransportTaskDao extends BaseMapper<TransportTask> {
    List<TransportTask> findByModelPage(Page page, @Param("model") TransportTask transportTask);
}
