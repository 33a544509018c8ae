/*
 * Mapper for MeterArmParam rows tied to a meter id: BaseMapper CRUD, a paged search, and lookups
 * by meterId alone or together with a type.
 */
package com.qualano.robot.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.entity.MeterArmParam;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MeterArmParamDao extends BaseMapper<MeterArmParam> {
    List<MeterArmParam> findByModelPage(Page page, @Param("model")MeterArmParam model);

    List<MeterArmParam> findByMeterId(@Param("meterId") Integer meterId);

    /**
     * Single-row form of findByMeterId; MyBatis throws if the statement yields more than one row.
     */
    MeterArmParam selectByMeterId(@Param("meterId") Integer meterId);

    List<MeterArmParam> findByMeterIdAndType(@Param("meterId") Integer meterId,@Param("type") Integer type);
}
