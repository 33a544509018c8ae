/*
 * Adds two single-row patrol step lookups to the generic MyBatis-Plus service: one by a step
 * identifier string, one by record id and status.
 */
package com.qualano.robot.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.qualano.robot.entity.RobotPatrolStep;

/**
 * 巡检记录详情步骤表 服务接口
 */
public interface RobotPatrolStepService extends IService<RobotPatrolStep> {

    RobotPatrolStep findByNextStepUUid(String nextStepUUid);

    RobotPatrolStep findByCheckRecordIdAndStatus(Integer recordId, Integer status);

}
