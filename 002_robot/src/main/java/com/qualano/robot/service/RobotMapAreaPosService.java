package com.qualano.robot.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.RobotMapAreaPos;

import java.util.List;

/**
 * <p>
 * 根据监控区域分配的点位信息，用于微调  服务类
 * </p>
 */
public interface RobotMapAreaPosService extends IService<RobotMapAreaPos> {

    /**
     * 根据obj信息和page来进行条件查询
     * @param p
     * @param obj
     * @return
     */
    List<RobotMapAreaPos> findByModelPage(Page p, RobotMapAreaPos obj);

    /**
     * vo集合批量插入
     *
     * @param robotMapAreaPos
     * @return
     */
    Integer batchInsert(List<RobotMapAreaPos> robotMapAreaPos);

    /**
     * 根据id修改
     * @param oRequest
     * @return
     */
    ResultObj updateEntityById(RobotMapAreaPos oRequest);
}
