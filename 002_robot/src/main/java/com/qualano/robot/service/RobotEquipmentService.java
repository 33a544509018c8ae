package com.qualano.robot.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.RobotEquipment;

import java.util.List;

/**
 * <p>
 * 机器人外设表 服务类
 * </p>
 */
public interface RobotEquipmentService extends IService<RobotEquipment> {

    /**
     * 根据obj条件和page进行查询
     * @param p
     * @param obj
     * @return
     */
    List<RobotEquipment> findByModelPage(Page p, RobotEquipment obj);

    /**
     * 批量插入外设
     * @param voLists
     * @return
     */
    Integer batchInsert(List<RobotEquipment> voLists);

    /**
     * 根据id更新数据
     * @param oRequest
     * @return
     */
    ResultObj updateEntityById(RobotEquipment oRequest);

    /**
     * 根据条件查询
     * @param type
     * @param robotSn
     * @return
     */
    RobotEquipment findByType(Integer type, String robotSn);

    /**
     * 获取详情
     * @param id
     * @return
     */
    RobotEquipment getById(Integer id);
}
