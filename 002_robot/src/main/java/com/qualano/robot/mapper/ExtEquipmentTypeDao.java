/*
 * Mapper for ExtEquipmentType with BaseMapper CRUD plus a paged search whose filters come from a
 * model object bound as model.
 */
package com.qualano.robot.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.entity.ExtEquipmentType;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ExtEquipmentTypeDao extends BaseMapper<ExtEquipmentType> {
    List<ExtEquipmentType> findByModelPage(Page page, @Param("model") ExtEquipmentType model);
}
