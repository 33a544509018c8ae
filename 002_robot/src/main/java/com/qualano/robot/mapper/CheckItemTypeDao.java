/*
 * Mapper for CheckItemType that adds to BaseMapper's CRUD a paged search, filtered by the fields
 * of a model object bound as model.
 */
package com.qualano.robot.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.entity.CheckItemType;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CheckItemTypeDao extends BaseMapper<CheckItemType> {
    List<CheckItemType> findByModelPage(Page page,@Param("model")CheckItemType model);
}
