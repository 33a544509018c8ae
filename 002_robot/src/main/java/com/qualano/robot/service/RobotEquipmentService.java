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
     * @param page
     * @param model
     * @return
     */
    List<RobotEquipment> findByModelPage(Page page, RobotEquipment model);

    /**
     * 批量插入外设
     * @param list
     * @return
     */
    Integer batchInsert(List<RobotEquipment> list);

    /**
     * 根据id更新数据
     * @param entity
     * @return
     */
    ResultObj updateEntityById(RobotEquipment entity);

    /**
     * 根据条件查询
     * @param robotId 机器人 id
     * @param type    外设 类型
     * @return
     */
    RobotEquipment findByType(Integer robotId, String type);

    /**
     * 获取详情
     * @param id
     * @return
     */
    RobotEquipment getById(Integer id);
}
