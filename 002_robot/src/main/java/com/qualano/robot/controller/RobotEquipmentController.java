/*
 * Handles robot equipment records through RobotEquipmentService. It offers paged search, id and
 * type lookups, single and batch updates, and deletes. Add and batch update report success or a
 * failure message in a ResultObj, while deletes return the service's boolean.
 */
package com.qualano.robot.controller;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.RobotEquipment;
import com.qualano.robot.service.RobotEquipmentService;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("//robotEquipment")
public class RobotEquipmentController extends BaseController {
	@Resource
	private RobotEquipmentService service;

	@PostMapping("findByModelPage")
	public PageResultEntity<RobotEquipment> findByModelPage(@RequestParam(defaultValue = "1") Integer current, @RequestParam(defaultValue = "10") Integer size, @RequestBody RobotEquipment param) {
		Page<RobotEquipment> page = new Page<>(current, size);
		// The service queries with the page and the posted example, then the inherited helper
		// pairs page and rows into the response.
		List<RobotEquipment> pageData = this.service.findByModelPage(page, param);
		PageResultEntity<RobotEquipment> retData = this.convertEntityPageList(page, pageData, RobotEquipment.class);
		return retData;
	}

	@PostMapping("findById")
	public RobotEquipment findById(Integer id) {
		return service.getById(id);
	}

	@PostMapping("add")
	public ResultObj add(@RequestBody RobotEquipment entity) {
		if (service.save(entity)) {
			return ResultObj.success(entity);
		}
		return ResultObj.failed("添加失败");
	}

	@PostMapping("update")
	public ResultObj update(@RequestBody RobotEquipment entity) {
		return service.updateEntityById(entity);
	}

	@PostMapping("batchUpdate")
	public ResultObj batchUpdate(@RequestBody List<RobotEquipment> list) {
		// updateBatchById updates each posted entity by its id; a false result yields the "batch
		// update failed" message.
		if(service.updateBatchById(list)) {
			return ResultObj.success();
		}
		return ResultObj.failed("批量更新失败");
	}

	@DeleteMapping("deleteById")
	public boolean deleteById(Integer id) {
		return service.removeById(id);
	}

	@DeleteMapping("deleteByIds")
	public boolean deleteByIds(Integer[] id) {
		// Each id from the repeated parameter is removed in one batch call, and the boolean result
		// is returned as is.
		List<Integer> delIds = Arrays.asList(id);
		return service.removeByIds(delIds);
	}

	@PostMapping("findByType")
	public RobotEquipment findByType(Integer robotId, String type){
		// Both parameters are bound from the request by name and handed to the service unchanged.
		return this.service.findByType(robotId, type);
	}
}
