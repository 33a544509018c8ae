package com.qualano.robot.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.RobotMapAreaControl;

import java.util.List;

/**
 * <p>
 * 管控区域表 服务类
 * </p>
 */
public interface RobotMapAreaControlService extends IService<RobotMapAreaControl> {

    /**
     * 根据obj分页查询
     * @param p
     * @param obj
     * @return
     */
    List<RobotMapAreaControl> findByModelPage(Page p, RobotMapAreaControl obj);

    /**
     * 根据id更新对象
     * @param oRequest
     * @return
     */
    ResultObj updateEntityById(RobotMapAreaControl oRequest);
}
