/*
 * Declares the robot map service on the generic MyBatis-Plus IService, adding a paged list query
 * and an update that reports its outcome as a ResultObj.
 */
package com.qualano.robot.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.RobotMap;

import java.util.List;

/**
 * 机器人地图 服务接口
 */
public interface RobotMapService extends IService<RobotMap> {

    List<RobotMap> findByModelPage(Page p, RobotMap model);

    ResultObj updateEntityById(RobotMap model);
}
