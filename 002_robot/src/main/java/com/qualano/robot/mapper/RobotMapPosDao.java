/*
 * Reads RobotMapPos rows, mostly keyed by map code, and maps some queries into other shapes.
 * MapCheckPosEntity results come from a map and a device, and node and edge view objects come from
 * a map. It also pages filtered rows and bulk-inserts lists.
 */
package com.qualano.robot.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.entity.RobotMapPos;
import com.qualano.robot.model.MapCheckPosEntity;
import com.qualano.robot.vo.RobotMapPosRelationShipEdgeVo;
import com.qualano.robot.vo.RobotMapPosRelationShipNodeVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * (RobotMapPos)表数据库访问层
 *
 */
public interface RobotMapPosDao extends BaseMapper<RobotMapPos> {
    List<RobotMapPos> findByModelPage(Page page, @Param("model") RobotMapPos robotMapPos);

    Integer batchInsert(List<RobotMapPos> robotMapPos);

    /**
     * Both mapCode and orgCode are bound by name, so the statement can filter on each.
     */
    List<RobotMapPos> getByMapCode(@Param("mapCode") String mapCode, @Param("orgCode") String orgCode);

    List<RobotMapPos> findByMapCodeAndSort(@Param("mapCode") String mapCode);

    /**
     * Result rows map to MapCheckPosEntity rather than RobotMapPos, so the SQL's column labels
     * must match that class's properties.
     */
    List<MapCheckPosEntity> getByMapCheck(@Param("mapCode") String mapCode, @Param("deviceId") Integer deviceId);

    /**
     * Expects at most one position for each map code and name pair; more matches make MyBatis
     * throw, and none gives null.
     */
    RobotMapPos findByMapCodeAndName(@Param("mapCode") String mapCode, @Param("name") String name);

    /**
     * Nodes and edges for the same map code come from two separate statements, this one and the
     * next.
     */
    List<RobotMapPosRelationShipNodeVo> findRobotPosNodeByMapCode(@Param("mapCode") String mapCode);

    List<RobotMapPosRelationShipEdgeVo> findRobotPosEdgeByMapCode(@Param("mapCode") String mapCode);

    List<RobotMapPos> findByCodeLikePreCode(@RequestParam("code")String code);

    List<RobotMapPos> findByMapCode(@Param("mapCode") String mapCode);
}
