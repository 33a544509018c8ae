package com.qualano.robot.service;

import com.qualano.robot.dto.AreaTemplateExcelDto;
import com.qualano.robot.entity.AreaTemplateMeasurement;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 点检后台 - 区域测量Service接口
 */
@Service
public interface AreaTemplateMeasurementService {

    /**
     * 添加区域测量-excel
     * @param areaTemplateExcelDto
     * @return
     */
    Boolean add(AreaTemplateExcelDto areaTemplateExcelDto);
    /**
     * 添加区域测量
     * @param areaTemplateMeasurement
     * @return
     */
    Boolean add(AreaTemplateMeasurement areaTemplateMeasurement);

    /**
     * 根据检查组id查询出区域测量记录
     * @param groupId
     * @return
     */
    List<AreaTemplateMeasurement> findByGroupId(Integer groupId);

    /**
     * 根据检查项Id查询
     * @param checkItemId
     * @return
     */
    AreaTemplateMeasurement findByCheckItem(Integer checkItemId);

    /**
     * 修改区域配置
     * @param areaTemplateMeasurement
     * @return
     */
    boolean update(AreaTemplateMeasurement areaTemplateMeasurement);

}
