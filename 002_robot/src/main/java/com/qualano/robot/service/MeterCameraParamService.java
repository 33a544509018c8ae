package com.qualano.robot.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.MeterCameraParam;

import java.util.List;

/**
 * <p>
 * 图片采集相关参数 服务类
 * </p>
 */
public interface MeterCameraParamService extends IService<MeterCameraParam> {

    /**
     * 根据对象int和page查询
     * @param p
     * @param obj
     * @return
     */
    List<MeterCameraParam> findByModelPage(Page p, MeterCameraParam obj);

    /**
     * 根据id修改
     * @param oRequest
     * @return
     */
    ResultObj updateEntityById(MeterCameraParam oRequest);

    /**
     * 根据表计id获取视频参数
     * @param meterId
     * @return
     */
    MeterCameraParam findByMeterId(Integer meterId);
}
