package com.qualano.robot.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.MeterCheckItem;

import java.util.List;

/**
 * <p>
 * 采集指定点位表、指定摄像头采集的表计照片数据信息 服务类
 * </p>
 */
public interface MeterCheckItemService extends IService<MeterCheckItem> {

    /**
     * 根据对象int和page查询
     * @param p
     * @param obj
     * @return
     */
    List<MeterCheckItem> findByModelPage(Page p, MeterCheckItem obj);

    /**
     * 根据id修改
     * @param oRequest
     * @return
     */
    ResultObj updateEntityById(MeterCheckItem oRequest);

    /**
     * 传入checkItemId数组统计这些数组关联的点位数量
     * @param checkItemIds 点位Ids
     * @return
     */
    int countCheckNumber(List<Integer> checkItemIds);
}
