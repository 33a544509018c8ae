/*
 * Mapper for FaceLibrary entries: BaseMapper CRUD, a paged search from a model object, and a
 * single-row lookup by name.
 */
package com.qualano.robot.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.entity.FaceLibrary;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface FaceLibraryDao extends BaseMapper<FaceLibrary> {
    List<FaceLibrary> findByModelPage(Page page, @Param("model")FaceLibrary model);

    FaceLibrary findByName(@Param("name") String name);
}
