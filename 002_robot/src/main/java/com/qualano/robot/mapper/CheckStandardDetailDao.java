/*
 * Mapper for CheckStandardDetail that adds to BaseMapper's CRUD one paged search, its filters
 * taken from a model object bound as model.
 */
package com.qualano.robot.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.entity.CheckStandardDetail;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CheckStandardDetailDao extends BaseMapper<CheckStandardDetail> {
    List<CheckStandardDetail> findByModelPage(Page page, @Param("model")CheckStandardDetail model);
}
