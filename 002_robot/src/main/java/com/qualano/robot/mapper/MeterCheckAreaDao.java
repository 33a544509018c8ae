/*
 * Mapper for MeterCheckArea: BaseMapper CRUD, a paged search, and a lookup of several areas at
 * once.
 */
package com.qualano.robot.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.entity.MeterCheckArea;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MeterCheckAreaDao extends BaseMapper<MeterCheckArea> {

    /**
     * The areaIds array selects the areas, and workplaceId narrows them further.
     */
    List<MeterCheckArea> findByIds(@Param("areaIds") Integer[] areaIds, @Param("workplaceId") Integer workplaceId);

    List<MeterCheckArea> findByModelPage(Page page, @Param("model") MeterCheckArea model);
}
