/*
 * Gives HTTP create, read, update and delete endpoints for map conversion records, passing each
 * request to RobotMapConvertService. Lookups by example use a MyBatis-Plus QueryWrapper built from
 * the posted entity. Paged lookups fill a Page and wrap the rows with the inherited
 * convertEntityPageList. Single and bulk deletes return the service's boolean result directly.
 */
package com.qualano.robot.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.RobotMapConvert;
import com.qualano.robot.service.RobotMapConvertService;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 地图转换 前端控制器
 * </p>
 */
@RestController
@RequestMapping("//robotMapConvert")
public class RobotMapConvertController extends BaseController {

	@Resource
	private RobotMapConvertService service;

	@PostMapping("findByModel")
	public List<RobotMapConvert> findByModel(@RequestBody RobotMapConvert param) {
		// Each non-null field of the posted entity becomes an equality condition, so sending one
		// field filters by that field alone.
		return service.list(new QueryWrapper<RobotMapConvert>(param));
	}

	@PostMapping("findByModelPage")
	public PageResultEntity<RobotMapConvert> findByModelPage(@RequestParam(defaultValue = "1") Integer current, @RequestParam(defaultValue = "10") Integer size, @RequestBody RobotMapConvert param) {
		// A missing current or size defaults to 1 or 10.
		Page<RobotMapConvert> page = new Page<RobotMapConvert>(current,size);
		List<RobotMapConvert> pageData = service.findByModelPage(page, param);
		//把page中的数据封装到entity.page里面
		PageResultEntity<RobotMapConvert> retData = convertEntityPageList(page, pageData, RobotMapConvert.class);
		return retData;
	}

	@PostMapping("findById")
	public RobotMapConvert findById(Integer id) {
		return service.getById(id);
	}

	@PostMapping("add")
	public ResultObj add(@RequestBody RobotMapConvert entity) {
	    if(service.save(entity)) {
	    	// The saved entity is echoed back in the success result; a false from save gives the
	    	// failure message instead.
	    	return ResultObj.success(entity);
	    }
	    return ResultObj.failed("添加失败");
	}

	@PostMapping("update")
	public ResultObj update(@RequestBody RobotMapConvert entity) {
		return service.updateEntityById(entity);
	}

	@DeleteMapping("deleteById")
	public boolean deleteById(Integer id) {
		return service.removeById(id);
	}

	@DeleteMapping("deleteByIds")
	public boolean deleteByIds(Integer[] id) {
		// Each repeated id request parameter lands in the array; removeByIds deletes them in one
		// call, and its boolean is the response.
		List<Integer> delIds = Arrays.asList(id);
	    return service.removeByIds(delIds);
	}

}
