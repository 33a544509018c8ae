/*
 * Exposes HTTP endpoints for meter head parameter records, each delegating to
 * MeterHeadParamService. Lookups by example, id or meter id return the entity or list directly
 * rather than a ResultObj. The add path allows only one configuration per meter id by looking that
 * id up before saving.
 */
package com.qualano.robot.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.MeterHeadParam;
import com.qualano.robot.service.MeterHeadParamService;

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
@RequestMapping("//meterHeadParam")
public class MeterHeadParamController extends BaseController {
	@Resource
	private MeterHeadParamService service;

	@PostMapping("findByModel")
	public List<MeterHeadParam> findByModel(@RequestBody MeterHeadParam param) {
		// The posted entity becomes the query condition, so its populated fields act as equality
		// filters; an all-empty body therefore lists every row.
		return service.list(new QueryWrapper<>(param));
	}

	@PostMapping("findById")
	public MeterHeadParam findById(Integer id) {
		return service.getById(id);
	}

	@PostMapping("add")
	public ResultObj add(@RequestBody MeterHeadParam entity) {
		// Rejects the add with "configuration already exists" when findByMeterId finds a row for
		// the same meter id, so a second configuration for one meter is not saved through this
		// endpoint.
		MeterHeadParam ret = service.findByMeterId(entity.getMeterId());
		if(ret != null) {
			return ResultObj.failed("添加失败,已存在该配置");
		}
		if (service.save(entity)) {
			return ResultObj.success(entity);
		}
		return ResultObj.failed("添加失败");
	}

	@PostMapping("update")
	public ResultObj update(@RequestBody MeterHeadParam entity) {
		return service.updateEntityById(entity);
	}

	@DeleteMapping("deleteById")
	public boolean deleteById(Integer id) {
		return service.removeById(id);
	}

	@DeleteMapping("deleteByIds")
	public boolean deleteByIds(Integer[] id) {
		// Repeated id parameters, such as id=3&id=7, bind to the array and are removed in a single
		// batch call.
		List<Integer> delIds = Arrays.asList(id);
		return service.removeByIds(delIds);
	}

	@PostMapping("findByMeterId")
	public MeterHeadParam findByMeterId(@RequestParam("meterId") Integer meterId){
		return service.findByMeterId(meterId);
	}
}
