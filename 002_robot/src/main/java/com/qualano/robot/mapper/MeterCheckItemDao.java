/*
 * Mapper for MeterCheckItem that adds to BaseMapper's CRUD a paged search whose filters come from
 * a model object bound as model.
 */
package com.qualano.robot.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.entity.MeterCheckItem;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MeterCheckItemDao extends BaseMapper<MeterCheckItem> {
    List<MeterCheckItem> findByModelPage(Page page, @Param("model")MeterCheckItem model);
}
