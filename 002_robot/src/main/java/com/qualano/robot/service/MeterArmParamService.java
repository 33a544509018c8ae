package com.qualano.robot.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.MeterArmParam;

import java.util.List;

/**
 * <p>
 * 点位对应机器人的关节、抬头参数，用于机器人去点位或者对应该点做变焦等相关操作 服务类
 * </p>
 */
public interface MeterArmParamService extends IService<MeterArmParam> {

    /**
     * 根据对象int和page查询
     * @param p
     * @param obj
     * @return
     */
    List<MeterArmParam> findByModelPage(Page p, MeterArmParam obj);

    /**
     * 根据id修改
     * @param oRequest
     * @return
     */
    ResultObj updateEntityById(MeterArmParam oRequest);

    /**
     * 根据表计id列获取关联关节参数
     * @param meterId
     * @return
     */
    List<MeterArmParam> findByMeterId(Integer meterId);

    /**
     * 根据表计id获取其一个点位信息
     * @param meterId
     * @return
     */
    MeterArmParam selectByMeterId(Integer meterId);

    /**
     * 根据表计id和type获取其点位信息
     * @param meterId
     * @param type
     * @return
     */
    List<MeterArmParam> findByMeterIdAndType(Integer meterId, Integer type);
}
