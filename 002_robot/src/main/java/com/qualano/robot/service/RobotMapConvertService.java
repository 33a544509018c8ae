package com.qualano.robot.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.RobotMapConvert;

import java.util.List;

/**
 * <p>
 * qdf地图转换 服务类
 * </p>
 */
public interface RobotMapConvertService extends IService<RobotMapConvert> {

    /**
     * 根据对象int和page查询
     * @param p
     * @param obj
     * @return
     */
    List<RobotMapConvert> findByModelPage(Page p, RobotMapConvert obj);

    /**
     * 根据id修改
     * @param oRequest
     * @return
     */
    ResultObj updateEntityById(RobotMapConvert oRequest);
}
