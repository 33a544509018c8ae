/*
 * Serves robot management records through RobotManagementService: CRUD, paged search, a paged
 * detail view, and organisation-level counts by status, province and template. Robots can also be
 * addressed by serial number. changeOnlineStatus and changeMap load the robot through this
 * controller's own findByRobotSn, change fields and save, and do nothing for an unknown serial.
 * Add and the counting endpoints turn any exception into a failure ResultObj carrying the
 * exception message.
 */
package com.qualano.robot.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.RobotManagement;
import com.qualano.robot.service.RobotManagementService;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("//robotManagement")
public class RobotManagementController extends BaseController {
	@Resource
	private RobotManagementService service;

	@PostMapping("findByModel")
	public List<RobotManagement> findByModel(@RequestBody RobotManagement param) {
		return service.list(new QueryWrapper<>(param));
	}

	@PostMapping("findByModelPage")
	public PageResultEntity<RobotManagement> findByModelPage(@RequestParam(defaultValue = "1") Integer current, @RequestParam(defaultValue = "10") Integer size, @RequestBody RobotManagement param) {
		Page<RobotManagement> page = new Page<>(current, size);
		List<RobotManagement> pageData = this.service.findByModelPage(page, param);
		PageResultEntity<RobotManagement> retData = convertEntityPageList(page, pageData, RobotManagement.class);
		return retData;
	}

	@PostMapping("getRobotDetail")
	public PageResultEntity<RobotManagement> getRobotDetail(@RequestParam(defaultValue = "1") Integer current, @RequestParam(defaultValue = "10") Integer size, @RequestBody RobotManagement param) {
		Page<RobotManagement> page = new Page<>(current, size);
		// Same paging flow as findByModelPage, but the rows come from the service's detail query.
		List<RobotManagement> pageData = service.getRobotDetail(page, param);
		PageResultEntity<RobotManagement> retData = convertEntityPageList(page, pageData, RobotManagement.class);
		return retData;
	}

	@PostMapping("findById")
	public RobotManagement findById(Integer id) {
		return service.getById(id);
	}

	@PostMapping("add")
	public ResultObj add(@RequestBody RobotManagement entity) {
		try {
			// Exceptions thrown by saveModel are caught, and their message is returned as a
			// failure result instead of an HTTP error.
			return service.saveModel(entity);
		} catch (Exception e) {
			return ResultObj.failed(e.getMessage());
		}
	}

	@PostMapping("update")
	public ResultObj update(@RequestBody RobotManagement entity) {
		return service.updateEntityById(entity);
	}

	@DeleteMapping("deleteById")
	public boolean deleteById(Integer id) {
		return service.removeById(id);
	}

	@DeleteMapping("deleteByIds")
	public boolean deleteByIds(Integer[] id) {
		List<Integer> delIds = Arrays.asList(id);
		return service.removeByIds(delIds);
	}

	@PostMapping("getCountStatus")
	public ResultObj getCountStatus(String orgCode) {
		try {
			// Any exception becomes a failure whose message is a status-count error note followed
			// by the exception text.
			List<Map<String, Object>> retMap = service.getCountStatus(orgCode, "");
			return ResultObj.success(retMap);
		} catch (Exception e) {
			return ResultObj.failed("获取统计机器人状态数量异常：" + e.getMessage());
		}

	}

	@PostMapping("getCountProvince")
	public ResultObj getCountProvince(String orgCode) {
		try {
			List<Map<String, Object>> retMap = service.getCountProvince(orgCode);
			return ResultObj.success(retMap);
		} catch (Exception e) {
			return ResultObj.failed("获取统计机器人区域分布数量异常：" + e.getMessage());
		}
	}

	@PostMapping("findByRobotSn")
	public RobotManagement findByRobotSn(String robotSn) {
		return this.service.findByRobotSn(robotSn);
	}

	@PostMapping("changeOnlineStatus")
	public RobotManagement updateStatus(@RequestParam String robotSn, @RequestParam String onlineStatus, @RequestParam String workStatus) {
		// Calls the controller method directly, not through HTTP, so this is just the service
		// lookup by serial.
		RobotManagement robot = this.findByRobotSn(robotSn);
		if (robot != null) {
			robot.setWorkStatus(workStatus);
			robot.setOnlineStatus(onlineStatus);
			// The ResultObj from the update is discarded, and the in-memory entity carrying both
			// new statuses is returned; an unknown serial returns null.
			this.service.updateEntityById(robot);
		}
		return robot;
	}

	@PostMapping("changeMap")
	public RobotManagement changeMap(@RequestParam String robotSn, @RequestParam String mapCode) {
		RobotManagement robot = this.findByRobotSn(robotSn);
		if (robot != null) {
			robot.setMapCode(mapCode);
			this.service.updateEntityById(robot);
		}
		// Unlike updateStatus, the robot is read again after saving, so the response reflects the
		// stored row, or null if the serial is unknown.
		return findByRobotSn(robotSn);
	}

	/**
	 * 机器人型号统计
	 */
	@PostMapping("getCountTemplate")
	public ResultObj getCountTemplate(String orgCode) {
		try {
			// Counts are grouped per robot template for the organisation; exceptions become a
			// failure result rather than propagating.
			List<Map<String, Object>> retMap = service.getCountTemplate(orgCode);
			return ResultObj.success(retMap);
		} catch (Exception e) {
			return ResultObj.failed("按机器人模板统计数量异常：" + e.getMessage());
		}

	}

	/**
	 * 通信方式
	 */
	@GetMapping("findByTemplateCommunication")
	public List<RobotManagement> findByTemplateCommunication(@RequestParam("communication") String communication) {
		// Only the communication value is forwarded; the service decides which robots match it.
		return service.findByTemplateCommunication(communication);
	}
}
