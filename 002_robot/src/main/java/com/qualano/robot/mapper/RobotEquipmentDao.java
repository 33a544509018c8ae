/*
 * Looks up RobotEquipment rows by paged filter, by robot id, by robot id plus type, or by id. It
 * also inserts lists of them in bulk, beside the generic CRUD from BaseMapper.
 */
package com.qualano.robot.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.entity.RobotEquipment;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * (RobotEquipment)表数据库访问层
 *
 */
public interface RobotEquipmentDao extends BaseMapper<RobotEquipment> {
    List<RobotEquipment> findByModelPage(Page page, @Param("model") RobotEquipment robotEquipment);

    Integer batchInsert(List<RobotEquipment> robotEquipments);

    List<RobotEquipment> getByRobotId(@Param("robotId") Integer robotId);

    /**
     * Returns a single row: no match gives null, and more than one match makes MyBatis throw
     * rather than pick one.
     */
    RobotEquipment findByType(@Param("robotId") Integer robotId,@Param("type") String type);

    RobotEquipment getById(@Param("id") Integer id);
}
