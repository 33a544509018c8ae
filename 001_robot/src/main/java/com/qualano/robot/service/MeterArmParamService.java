/*
 * Read-only lookups of meter arm parameters: by id, by meter id, or all rows matching a model.
 */
package com.qualano.robot.service;

import com.qualano.robot.entity.MeterArmParam;

import java.util.List;

/**
 * 表计机械臂参数Service接口
 */
public interface MeterArmParamService {

    public MeterArmParam findById(Integer id);
    public MeterArmParam selectByMeterId(Integer meterId);
    public List<MeterArmParam> findByModel(MeterArmParam model);
}
