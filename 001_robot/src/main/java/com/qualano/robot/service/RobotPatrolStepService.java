package com.qualano.robot.service;

import com.qualano.robot.entity.CheckRecord;
import com.qualano.robot.entity.RobotPatrolStep;

public interface RobotPatrolStepService {
    RobotPatrolStep findById(String uuid);

    /**
     * Creates a step for a check record, storing checkItemId, action, content, robotSn and
     * remark. Every new step starts as STATUS_NEVER.
     */
    RobotPatrolStep addRecord(CheckRecord checkRecord, Integer checkItemId, String action, String content,String  robotSn ,String remark);

    RobotPatrolStep update(RobotPatrolStep robotPatrolStep);

    RobotPatrolStep findByNextStepByUUid(String uuid);

    /**
     * 查询 巡检 历史 绑定 的 步骤
     * @param checkRecordId 巡检 历史 id
     * @param status        步骤 状态
     * @return
     */
    RobotPatrolStep findByCheckRecordIdAndStatus(Integer checkRecordId, Integer status);
}
