/*
 * Exposes robot patrol step records over HTTP by passing each request straight to
 * RobotPatrolStepService. It covers lookup by uuid, insert, update by key, lookup through a
 * next-step uuid, and lookup by check record and status. The controller holds no state beyond the
 * injected service.
 */
package com.qualano.robot.controller;

import com.qualano.robot.entity.RobotPatrolStep;
import com.qualano.robot.service.RobotPatrolStepService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("//robotPatrolStep")
public class RobotPatrolStepController {
	
	@Autowired
	private RobotPatrolStepService robotPatrolStepService;
	
	@GetMapping("findById")
	public RobotPatrolStep findById(@RequestParam("uuid")String uuid) {
		return robotPatrolStepService.getById(uuid);
	}
	
	/**
	 * Returns the same request object after save instead of a reread row, so anything the save
	 * writes back into it, such as a generated key, reaches the caller.
	 */
	@PostMapping("add")
	public RobotPatrolStep addPatrol(@RequestBody RobotPatrolStep robotPatrolStep) {
		robotPatrolStepService.save(robotPatrolStep);
		return robotPatrolStep;
	}
	
	@PostMapping("update")
	public RobotPatrolStep update(@RequestBody RobotPatrolStep robotPatrolStep) {
		robotPatrolStepService.updateById(robotPatrolStep);
		return robotPatrolStep;
	}
	
	/**
	 * Delegates the uuid to findByNextStepUUid; the endpoint path, not the Java method name,
	 * states which lookup runs.
	 */
	@GetMapping("findByNextStepUUid")
	public RobotPatrolStep findByLastUUid(@RequestParam("uuid")String uuid) {
		return robotPatrolStepService.findByNextStepUUid(uuid);
	}
	
	@GetMapping("findByCheckRecordAndStatus")
	public RobotPatrolStep findByCheckRecordAndStatus(@RequestParam("checkRecordId")Integer checkRecordId,
			                @RequestParam("status")Integer status) {
		return robotPatrolStepService.findByCheckRecordIdAndStatus(checkRecordId, status);
	}
	

}
