/*
 * Manages patrol task types arranged as a tree through PatrolTaskTypeService. Besides list, paged
 * and id lookups, it returns the type tree for an organisation code. Add derives each new type's
 * depth from its parent, so types added here sit one level below their parent. Root types are
 * stored at level 1 under parent id 0.
 */
package com.qualano.robot.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.PatrolTaskType;
import com.qualano.robot.service.PatrolTaskTypeService;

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
@RequestMapping("//patrolTaskType")
public class PatrolTaskTypeController extends BaseController {
	@Resource
	private PatrolTaskTypeService service;

	@PostMapping("findByModel")
	public List<PatrolTaskType> findByModel(@RequestBody PatrolTaskType param) {
		return service.list(new QueryWrapper<>(param));
	}

	@PostMapping("findByModelPage")
	public PageResultEntity<PatrolTaskType> findByModelPage(@RequestParam(defaultValue = "1") Integer current, @RequestParam(defaultValue = "10") Integer size, @RequestBody PatrolTaskType param) {
		//分页与排序
		Page<PatrolTaskType> page = new Page<>(current, size);
		List<PatrolTaskType> pageData = this.service.findByModelPage(page, param);
		// 构造返回数据
		PageResultEntity<PatrolTaskType> retData = convertEntityPageList(page, pageData, PatrolTaskType.class);
		return retData;
	}

	@PostMapping("getTaskTypeTree")
	public ResultObj getTaskTypeTree(String orgCode){
		// The orgCode is passed straight to the service, and the list it returns is wrapped in a
		// success result.
		List<PatrolTaskType> treeData = this.service.getTaskTypeTree(orgCode);
		return ResultObj.success(treeData);
	}

	@PostMapping("findById")
	public PatrolTaskType findById(Integer id) {
		return service.getById(id);
	}

	@PostMapping("add")
	public ResultObj add(@RequestBody PatrolTaskType entity) {
		// A positive parent id must name an existing type, otherwise the add fails with "parent
		// type does not exist"; for example, a parent at level 2 gives the new type level 3.
		if(entity.getParentId() != null && entity.getParentId() > 0) {
			PatrolTaskType parent = this.service.getById(entity.getParentId());
			if (parent == null) {
				return ResultObj.failed("父级类型不存在");
			}
			entity.setLevel(parent.getLevel() + 1);
		}else {
			entity.setLevel(1);
			entity.setParentId(0);
		}

		// Level and parent id are set before the save, so the entity returned on success already
		// carries them.
		if (service.save(entity)) {
			return ResultObj.success(entity);
		}
		return ResultObj.failed("添加失败");
	}

	@PostMapping("update")
	public ResultObj update(@RequestBody PatrolTaskType entity) {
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
}
