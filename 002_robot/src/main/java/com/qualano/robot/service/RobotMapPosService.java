package com.qualano.robot.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.RobotMapPos;
import com.qualano.robot.model.MapCheckPosEntity;
import com.qualano.robot.vo.RobotMapPosRelationShipEdgeVo;
import com.qualano.robot.vo.RobotMapPosRelationShipNodeVo;

import java.util.List;

/**
 * <p>
 * 地图点位表，点位表修改后会自动更新点位拓扑图 服务类
 * </p>
 */
public interface RobotMapPosService extends IService<RobotMapPos> {

    /**
     * 根据对象和page查询
     * @param p
     * @param obj
     * @return
     */
    List<RobotMapPos> findByModelPage(Page p, RobotMapPos obj);

    /**
     * 根据点位表获取节点校验点位
     *
     * @return
     */
    List<MapCheckPosEntity> getByMapCheck(String mapCode, Integer posId);

    /**
     * 根据id修改
     * @param oRequest
     * @return
     */
    ResultObj updateEntityById(RobotMapPos oRequest);

    /**
     * 批量插入地图点位
     * @param mapPos
     * @return
     */
    Integer batchInsert(List<RobotMapPos> mapPos);

    /**
     * 根据地图编号获取地图点位列表
     *
     * @param mapCode
     * @return
     */
    List<RobotMapPos> findByMapCodeAndSort(String mapCode);

    /**
     * 根据地图编号和点位名称+地图获取地图点位
     *
     * @param mapCode
     * @param name
     * @return
     */
    RobotMapPos findByMapCodeAndName(String mapCode, String name);

    /**
     * 根据地图编号和类型获取地图点位
     *
     * @param mapCode
     * @param type 参数类型[0-无表计点位、1-表计点位]
     * @return
     */
    List<RobotMapPos> getByMapCode(String mapCode, String type);

    /**
     * 获取地图关系节点Vo
     *
     * @param mapCode
     * @return List<RobotMapPosRelationShipNodeVo>
     */
    List<RobotMapPosRelationShipNodeVo> robotPosNode(String mapCode);

    /**
     * 获取地图关系节点边Vo
     *
     * @param mapCode
     * @return List<RobotMapPosRelationShipEdgeVo>
     */
    List<RobotMapPosRelationShipEdgeVo> robotPosEdge(String mapCode);

    /**
     * 根据地图编号获取机器人地图点位列表集合
     *
     * @return
     */
    List<RobotMapPos> findByMapCode(String mapCode);

    /**
     * 根据地图编号和点位名称获取点位拓扑图
     *
     * @param mapCode
     * @param posName
     * @return
     */
    ResultObj<String> getPosGraph(String mapCode, String posName);
}
