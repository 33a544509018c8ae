/*
 * Looks up patrol steps through two mapper queries, one by next-step UUID and one by check record
 * id plus status, each handing back a single step unchanged.
 */
package com.qualano.robot.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.qualano.robot.entity.RobotPatrolStep;
import com.qualano.robot.mapper.RobotPatrolStepDao;
import com.qualano.robot.service.RobotPatrolStepService;

import org.springframework.stereotype.Service;

@Service
public class RobotPatrolStepServiceImpl extends ServiceImpl<RobotPatrolStepDao, RobotPatrolStep> implements RobotPatrolStepService {

	@Override
	public RobotPatrolStep findByNextStepUUid(String uuid) {
		return baseMapper.findByNextStepUUid(uuid);
	}

	@Override
	public RobotPatrolStep findByCheckRecordIdAndStatus(Integer checkRecordId, Integer status) {
		return baseMapper.findByCheckRecordIdAndStatus(checkRecordId,status);
	}

}
