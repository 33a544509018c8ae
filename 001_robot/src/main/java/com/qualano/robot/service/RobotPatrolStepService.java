package com.qualano.robot.service;

import com.qualano.robot.entity.CheckRecord;
import com.qualano.robot.entity.RobotPatrolStep;

public interface RobotPatrolStepService {
    RobotPatrolStep findById(String id);

    /**
     * Creates a step for a check record and position. It stores uuid and nextUuid, and
     * findByNextStepByUUid looks a step up by that next uuid.
     */
    RobotPatrolStep addRecord(CheckRecord checkRecord, Integer posId, String name, String uuid,String  nextUuid ,String currentRemark);

    RobotPatrolStep update(RobotPatrolStep robotPatrolStep);

    RobotPatrolStep findByNextStepByUUid(String nextStepUUid);

    /**
     * 查询 巡检 历史 绑定 的 步骤
     * @param checkRecordId 巡检 历史 id
     * @param status        步骤 状态
     * @return
     */
    RobotPatrolStep findByCheckRecordIdAndStatus(Integer checkRecordId, Integer status);
}
