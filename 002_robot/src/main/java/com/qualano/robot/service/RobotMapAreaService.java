package com.qualano.robot.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.RobotMapArea;

import java.util.List;

/**
 * <p>
 * 机器人地图管控规划表 服务类
 * </p>
 */
public interface RobotMapAreaService extends IService<RobotMapArea> {

    /**
     * 根据obj和page查询地图集合
     * @param p
     * @param obj
     * @return
     */
    List<RobotMapArea> findByModelPage(Page p, RobotMapArea obj);

    /**
     * 根据obj查询地图集合
     *
     * @param obj
     * @return
     */
    List<RobotMapArea> findByModel(RobotMapArea obj);

    /**
     * 根据id修改
     * @param oRequest
     * @return
     */
    ResultObj updateEntityById(RobotMapArea oRequest);

    /**
     * 保存地图管控
     *
     * @param robotMapArea
     * @return
     */
    public ResultObj saveAdd(RobotMapArea robotMapArea);
}
