/*
 * Provides CRUD and search endpoints for robot map area control records via
 * RobotMapAreaControlService. It covers list by example and paged search wrapped by the inherited
 * convertEntityPageList. It also offers id lookup, add, update, and single or batch delete.
 */
package com.qualano.robot.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.RobotMapAreaControl;
import com.qualano.robot.service.RobotMapAreaControlService;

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
@RequestMapping("//robotMapAreaControl")
public class RobotMapAreaControlController extends BaseController {
	@Resource
	private RobotMapAreaControlService service;

	@PostMapping("findByModel")
	public List<RobotMapAreaControl> findByModel(@RequestBody RobotMapAreaControl param) {
		// The posted entity doubles as the where clause, so only its set fields filter; an
		// all-empty body returns every row.
		return service.list(new QueryWrapper<>(param));
	}

	@PostMapping("findByModelPage")
	public PageResultEntity<RobotMapAreaControl> findByModelPage(@RequestParam(defaultValue = "1") Integer current, @RequestParam(defaultValue = "10") Integer size, @RequestBody RobotMapAreaControl param) {
		//分页与排序
		Page<RobotMapAreaControl> page = new Page<>(current, size);
		// current and size default to 1 and 10; the page object goes to the service together with
		// the posted filter.
		List<RobotMapAreaControl> pageData = this.service.findByModelPage(page, param);
		// 分页
		PageResultEntity<RobotMapAreaControl> retData = convertEntityPageList(page, pageData, RobotMapAreaControl.class);
		return retData;
	}

	@PostMapping("findById")
	public RobotMapAreaControl findById(Integer id) {
		return service.getById(id);
	}

	@PostMapping("add")
	public ResultObj add(@RequestBody RobotMapAreaControl entity) {
		// save inserts the entity; on success the entity is echoed back inside a success result,
		// otherwise a failure saying the add failed.
		if (service.save(entity)) {
			return ResultObj.success(entity);
		}
		return ResultObj.failed("添加失败");
	}

	@PostMapping("update")
	public ResultObj update(@RequestBody RobotMapAreaControl entity) {
		// Update behaviour, including how failure is reported, lives entirely in the service's
		// updateEntityById.
		return service.updateEntityById(entity);
	}

	@DeleteMapping("deleteById")
	public boolean deleteById(Integer id) {
		return service.removeById(id);
	}

	@DeleteMapping("deleteByIds")
	public boolean deleteByIds(Integer[] id) {
		// Ids from the repeated parameter are deleted in one batch call, returning the service's
		// boolean.
		List<Integer> delIds = Arrays.asList(id);
		return service.removeByIds(delIds);
	}
}
