/*
 * Mapper for EquipmentCategorySub that adds to BaseMapper's CRUD a paged search, its filters taken
 * from a model object bound as model.
 */
package com.qualano.robot.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.entity.EquipmentCategorySub;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface EquipmentCategorySubDao extends BaseMapper<EquipmentCategorySub> {
    List<EquipmentCategorySub> findByModelPage(Page page, @Param("model")EquipmentCategorySub model);
}
