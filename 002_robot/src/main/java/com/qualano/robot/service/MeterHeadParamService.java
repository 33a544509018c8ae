package com.qualano.robot.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.MeterHeadParam;

/**
 * <p>
 * 机器人云台的抬头和转向服务类
 * </p>
 */
public interface MeterHeadParamService extends IService<MeterHeadParam> {

    /**
     * 根据id修改
     * @param oRequest
     * @return
     */
    ResultObj updateEntityById(MeterHeadParam oRequest);

    /**
     * 根据点位获取云台参数
     * @param meterId
     * @return
     */
    MeterHeadParam findByMeterId(Integer meterId);
}
