/*
 * Exposes HTTP endpoints for map area records, each one handing its request straight to
 * RobotMapAreaService and returning that service's result unchanged. Lookups by example go through
 * the service's findByModel. Paged lookups build a Page from the current and size parameters and
 * pass it, with the rows, to the inherited convertEntityPageList. findByMapCode is a findByModel
 * call whose example carries only a map code.
 */
package com.qualano.robot.controller;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.RobotMapArea;
import com.qualano.robot.service.RobotMapAreaService;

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
@RequestMapping("//robotMapArea")
public class RobotMapAreaController extends BaseController {

	@Resource
	private RobotMapAreaService service;

	@PostMapping("findByModel")
	public List<RobotMapArea> findByModel(@RequestBody RobotMapArea param) {
		return service.findByModel(param);
	}

	@PostMapping("findByModelPage")
	public PageResultEntity<RobotMapArea> findByModelPage(@RequestParam(defaultValue = "1") Integer current, @RequestParam(defaultValue = "10") Integer size, @RequestBody RobotMapArea param) {
		// A missing current or size defaults to 1 or 10.
		Page<RobotMapArea> page = new Page<RobotMapArea>(current,size);
		// The same Page object goes to the service and then to convertEntityPageList, so whatever
		// paging data the query records on it reaches the response.
		List<RobotMapArea> pageData = service.findByModelPage(page, param);
		PageResultEntity<RobotMapArea> retData = convertEntityPageList(page, pageData, RobotMapArea.class);
		return retData;
	}

	@PostMapping("findById")
	public RobotMapArea findById(Integer id) {
		return service.getById(id);
	}

	@PostMapping("add")
	public ResultObj add(@RequestBody RobotMapArea entity) {
	    return service.saveAdd(entity);
	}

	@PostMapping("update")
	public ResultObj update(@RequestBody RobotMapArea entity) {
		return service.updateEntityById(entity);
	}

	@DeleteMapping("deleteById")
	public boolean deleteById(Integer id) {
		return service.removeById(id);
	}

	@DeleteMapping("deleteByIds")
	public boolean deleteByIds(Integer[] id) {
		// Spring binds each repeated id parameter into the array; with no id parameter the array
		// is null and Arrays.asList throws.
		List<Integer> delIds = Arrays.asList(id);
	    return service.removeByIds(delIds);
	}

	/**
	 * 根据地图编号查询区域
	 */
	@PostMapping("findByMapCode")
	public List<RobotMapArea> findByMapCode(@RequestParam("mapCode") String mapCode) {
		// An example entity with only mapCode filled in lets this endpoint reuse findByModel
		// instead of a separate query.
		RobotMapArea robotMapArea = new RobotMapArea();
		robotMapArea.setMapCode(mapCode);
		return service.findByModel(robotMapArea);
	}
}
