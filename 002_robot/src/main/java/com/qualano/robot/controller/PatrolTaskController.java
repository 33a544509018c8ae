/*
 * Serves CRUD and paged search for patrol tasks through PatrolTaskService. Paged search builds a
 * MyBatis-Plus Page from current and size and hands it to the service with the posted filter. It
 * then wraps the page and the returned rows with the inherited convertEntityPageList helper. Add
 * and update pass the service's result objects straight back.
 */
package com.qualano.robot.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.PatrolTask;
import com.qualano.robot.service.PatrolTaskService;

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
@RequestMapping("//patrolTask")
public class PatrolTaskController extends BaseController {
	@Resource
	private PatrolTaskService service;

	@PostMapping("findByModel")
	public List<PatrolTask> findByModel(@RequestBody PatrolTask param) {
		return service.list(new QueryWrapper<>(param));
	}

	@PostMapping("findByModelPage")
	public PageResultEntity<PatrolTask> findByModelPage(@RequestParam(defaultValue = "1") Integer current, @RequestParam(defaultValue = "10") Integer size, @RequestBody PatrolTask param) {
		// current is 1-based and defaults to 1 with size 10, so a request without either returns
		// the first ten matches.
		Page<PatrolTask> page = new Page<>(current, size);
		List<PatrolTask> pageData = this.service.findByModelPage(page, param);
		PageResultEntity<PatrolTask> retData = convertEntityPageList(page, pageData, PatrolTask.class);
		return retData;
	}

	@PostMapping("findById")
	public PatrolTask findById(@RequestParam("id") Integer id) {
		return service.getById(id);
	}

	@PostMapping("add")
	public ResultObj<PatrolTask> add(@RequestBody PatrolTask entity) {
		// Unlike the other add endpoints here, saving and building the ResultObj are both left to
		// saveAdd in the service.
		return this.service.saveAdd(entity);
	}

	@PostMapping("update")
	public ResultObj update(@RequestBody PatrolTask entity) {
		return service.updateEntityById(entity);
	}

	@DeleteMapping("deleteById")
	public boolean deleteById(Integer id) {
		return service.removeById(id);
	}

	@DeleteMapping("deleteByIds")
	public boolean deleteByIds(Integer[] id) {
		// A repeated or comma-separated id parameter becomes the array; Arrays.asList wraps it as
		// a fixed-size list for the batch delete.
		List<Integer> delIds = Arrays.asList(id);
		return service.removeByIds(delIds);
	}
}
