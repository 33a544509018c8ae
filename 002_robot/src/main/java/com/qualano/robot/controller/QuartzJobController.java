/*
 * Exposes scheduled job records over HTTP via QuartzJobService. It offers plain paging,
 * example-based paging, and lookups keyed on robot serial number and task id. Results come back as
 * raw entities, lists or page wrappers; only update returns a ResultObj.
 */
package com.qualano.robot.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.google.common.collect.Maps;
import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.QuartzJob;
import com.qualano.robot.service.QuartzJobService;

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
@RequestMapping("//quartzJob")
public class QuartzJobController extends BaseController {
	@Resource
	private QuartzJobService service;

	@GetMapping("pageList")
	public PageResultEntity<QuartzJob> list(@RequestParam(defaultValue = "1") Integer current, @RequestParam(defaultValue = "10") Integer size) {
		// This path uses the service's built-in page query, so the filled IPage is converted by
		// the one-argument helper.
		IPage<QuartzJob> pageData = this.service.page(new Page<>(current, size));
		PageResultEntity<QuartzJob> retData = convertEntityPageList(pageData);
		return retData;
	}
	@PostMapping("findByModel")
	public List<QuartzJob> findByModel(@RequestBody QuartzJob param) {
		// Reuses the paged query as a plain list by asking for page 1 with size 999.
		Page<QuartzJob> page = new Page<>(1, 999);
		List<QuartzJob> listData = this.service.findByModelPage(page, param);
		return listData;
	}

	@PostMapping("findByModelPage")
	public PageResultEntity<QuartzJob> findByModelPage(@RequestParam(defaultValue = "1") Integer current, @RequestParam(defaultValue = "10") Integer size, @RequestBody QuartzJob param) {
		//分页与排序
		Page<QuartzJob> page = new Page<>(current, size);
		List<QuartzJob> pageData = this.service.findByModelPage(page, param);
		// 构造返回数据
		PageResultEntity<QuartzJob> retData = convertEntityPageList(page, pageData, QuartzJob.class);
		return retData;
	}

	@GetMapping("findById")
	public QuartzJob findById(@RequestParam("id") Integer id) {
		return service.getById(id);
	}

	@PostMapping("add")
	public Integer add(@RequestBody QuartzJob entity) {
		// After a successful insert MyBatis-Plus writes the generated key back into the entity, so
		// the new id is returned; 0 signals a failed save.
		if (service.save(entity)) {
			return entity.getId();
		}
		return 0;
	}

	@PostMapping("update")
	public ResultObj update(@RequestBody QuartzJob entity) {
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
	@GetMapping("findByRobotSn")
	public List<QuartzJob> findByRobotSn(@RequestParam String robotSn) {
		Map<String, Object> queryMap = Maps.newHashMap();
		// listByMap keys are column names, not entity properties, and each entry is an equality
		// condition; here that means jobs for this serial whose status equals JOB_STATUS_FINISH.
		queryMap.put("robot_sn", robotSn);
		queryMap.put("job_status", QuartzJob.JOB_STATUS_FINISH);
		return this.service.listByMap(queryMap);
	}
	@GetMapping("findALLByRobotSn")
	public List<QuartzJob> findALLByRobotSn(@RequestParam String robotSn) {
		Map<String, Object> queryMap = Maps.newHashMap();
		queryMap.put("robot_sn", robotSn);
		// Besides the serial, rows must have remark equal to 一键巡检 (one-click patrol), so jobs with
		// any other remark are left out.
		queryMap.put("remark", "一键巡检");
		return this.service.listByMap(queryMap);
	}


	@GetMapping("findByRobotSnAndTaskId")
	public QuartzJob findByRobotSnAndTaskId(@RequestParam("robotSn") String robotSn,
													@RequestParam("taskId") Integer taskId) {
		QueryWrapper queryWrapper = new QueryWrapper();
		queryWrapper.eq("robot_sn", robotSn);
		queryWrapper.eq("task_id", taskId);
		// getOne throws when more than one row matches this serial and task pair, and returns null
		// when none does; the cast is needed because the wrapper is raw.
		QuartzJob job = (QuartzJob) service.getOne(queryWrapper);
		return job;
	}

	@GetMapping("findByRobotSnAllJob")
	public List<QuartzJob> findByRobotSnAllJob(@RequestParam("robotSn") String robotSn) {
		QueryWrapper queryWrapper = new QueryWrapper();
		// Unlike findByRobotSn, no status or remark filter is applied, so every job for the serial
		// is listed.
		queryWrapper.eq("robot_sn", robotSn);
		List<QuartzJob> job = service.list(queryWrapper);
		return job;
	}
}
