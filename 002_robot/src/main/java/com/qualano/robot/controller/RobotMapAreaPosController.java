/*
 * Serves map area point records over HTTP through RobotMapAreaPosService, with lookups by example,
 * paged lookups, single and bulk creation, update and deletion. Plain lookups build a MyBatis-Plus
 * QueryWrapper from the posted entity. Paged ones hand a Page to the service and wrap the rows
 * with the inherited convertEntityPageList. batchAdd judges success by the count that the
 * service's batchInsert returns.
 */
package com.qualano.robot.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.RobotMapAreaPos;
import com.qualano.robot.service.RobotMapAreaPosService;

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
@RequestMapping("//robotMapAreaPos")
public class RobotMapAreaPosController extends BaseController {

	@Resource
	private RobotMapAreaPosService service;

	@PostMapping("findByModel")
	public List<RobotMapAreaPos> findByModel(@RequestBody RobotMapAreaPos param) {
		// A QueryWrapper built from an entity turns its non-null fields into equality conditions,
		// so an empty body lists every row.
		return service.list(new QueryWrapper<>(param));
	}

	@PostMapping("findByModelPage")
	public PageResultEntity<RobotMapAreaPos> findByModelPage(@RequestParam(defaultValue = "1") Integer current, @RequestParam(defaultValue = "10") Integer size, @RequestBody RobotMapAreaPos param) {
		// A missing current or size defaults to 1 or 10.
		Page<RobotMapAreaPos> page = new Page<RobotMapAreaPos>(current,size);
		List<RobotMapAreaPos> pageData = service.findByModelPage(page, param);
		//把page中的数据封装到entity.page里面
		PageResultEntity<RobotMapAreaPos> retData = convertEntityPageList(page, pageData, RobotMapAreaPos.class);
		return retData;
	}

	@PostMapping("findById")
	public RobotMapAreaPos findById(Integer id) {
		return service.getById(id);
	}

	@PostMapping("add")
	public ResultObj add(@RequestBody RobotMapAreaPos entity) {
	    // On success the saved entity itself is returned, so the caller sees any field the save
	    // filled in.
	    if(service.save(entity)) {
	    	return ResultObj.success(entity);
	    }
	    return ResultObj.failed("添加失败");
	}

	@PostMapping("update")
	public ResultObj update(@RequestBody RobotMapAreaPos entity) {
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


	@PostMapping("batchAdd")
	public ResultObj batchAdd(@RequestBody List<RobotMapAreaPos> posList) {
		// Any count above zero counts as success, so a batch where only some rows went in still
		// succeeds; zero or less gives the failure message below.
		Integer ret = service.batchInsert(posList);
		if(ret > 0) {
			return ResultObj.success();
		}
		return ResultObj.failed("批量保存失败");
	}
}
