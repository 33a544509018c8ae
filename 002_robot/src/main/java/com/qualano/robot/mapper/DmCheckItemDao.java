/*
 * Mapper for DmCheckItem with BaseMapper CRUD plus a paged search filtered by the fields of a
 * model object.
 */
package com.qualano.robot.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.entity.DmCheckItem;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DmCheckItemDao extends BaseMapper<DmCheckItem> {
    List<DmCheckItem> findByModelPage(Page page, @Param("model")DmCheckItem model);
}
