package com.qualano.robot.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.qualano.robot.entity.AreaTemplateMeasurement;

import java.util.List;

/**
 * <p>
 * 区域点位表某项检测项目的测量参数，一个点多个测项 服务类
 * </p>
 */
public interface AreaTemplateMeasurementService extends IService<AreaTemplateMeasurement> {

    /**
     * 根据检查项id组获取对应点位参数
     * @param itemGroupId
     * @return
     */
    List<AreaTemplateMeasurement> findByGroupId(Integer itemGroupId);

    /**
     * 根据检测项id获取其点位信息
     * @param checkItemId
     * @return
     */
    AreaTemplateMeasurement findByCheckItem(Integer checkItemId);
}
