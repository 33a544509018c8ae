package com.qualano.robot.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.MeterCheckArea;

import java.util.List;

/**
 * <p>
 * 电子围栏，检查区域表 服务类
 * </p>
 */
public interface MeterCheckAreaService extends IService<MeterCheckArea> {

    /**
     * 根据standardIds和type查询点位信息
     * @param standardIds
     * @param type type==1表示standardIds为meterId，type==null表示standardIds为meterCheckAreaId
     * @return
     */
    List<MeterCheckArea> findByIds(Integer[] standardIds, Integer type);

    /**
     * 根据对象int和page查询
     * @param p
     * @param obj
     * @return
     */
    List<MeterCheckArea> findByModelPage(Page p, MeterCheckArea obj);

    /**
     * 根据id修改
     * @param oRequest
     * @return
     */
    ResultObj updateEntityById(MeterCheckArea oRequest);
}
