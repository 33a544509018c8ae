/*
 * Manages map records over HTTP through RobotMapService and keeps the file record of a map's
 * uploaded file pointing back at that map. add fills in a generated map code and a default
 * workplace before saving. After a successful insert, or an update that changes the file id, it
 * writes the map id into the matching FileManagement row's fId. update refuses ids that no longer
 * exist and stops early when the service reports failure, so file links change only after the map
 * row itself has changed.
 */
package com.qualano.robot.controller;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.constant.ResultCode;
import com.qualano.robot.entity.FileManagement;
import com.qualano.robot.entity.RobotMap;
import com.qualano.robot.service.FileManagementService;
import com.qualano.robot.service.KafkaProducerService;
import com.qualano.robot.service.RobotMapService;
import com.qualano.robot.util.CommonUtil;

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
 * 地图 前端控制器
 * </p>
 */
@RestController
@RequestMapping("//robotMap")
public class RobotMapController extends BaseController {

	@Resource
	private RobotMapService service;

	@Resource
	private FileManagementService fileManagementService;

	@Resource
	private KafkaProducerService kafkaProducerService;


	@Resource
	private ObjectMapper objectMapper;
	
	@PostMapping("findByModel")
	public List<RobotMap> findByModel(@RequestBody RobotMap param) {
		// Non-null fields of the posted map become equality conditions; an empty body returns all
		// maps.
		return service.list(new QueryWrapper<RobotMap>(param));
	}

	@PostMapping("findByModelPage")
	public PageResultEntity<RobotMap> findByModelPage(@RequestParam(defaultValue = "1") Integer current, @RequestParam(defaultValue = "10") Integer size, @RequestBody RobotMap param) {
		Page<RobotMap> page = new Page<RobotMap>(current,size);
		List<RobotMap> pageData = service.findByModelPage(page, param);
		//把page中的数据封装到entity.page里面
		PageResultEntity<RobotMap> retData = convertEntityPageList(page, pageData, RobotMap.class);
		return retData;
	}

	@PostMapping("findById")
	public RobotMap findById(Integer id) {
		return service.getById(id);
	}

	/**
	 * 新增地图
	 */
	@PostMapping("add")
	public ResultObj add(@RequestBody RobotMap entity) {
		//地图编号
		if (StrUtil.isBlank(entity.getMapCode())) {
			// A blank code, meaning null, empty or whitespace only, is replaced by one from
			// CommonUtil.createCode with the prefix M; a supplied code is kept as is.
			entity.setMapCode(CommonUtil.createCode("M"));
		}
		// Only a null id really changes here, since an id of 0 is set to 0 again; either way the
		// saved workplace id is not null.
		if(entity.getWorkplaceId()==null||entity.getWorkplaceId()==0) {//默认为0
			entity.setWorkplaceId(0);
		}
		boolean isSuccess = this.service.save(entity);
		if(!isSuccess) {
			return ResultObj.failed("添加失败");
		}

		// The file is linked only after the map row is saved, and only for a positive file id; an
		// unknown file id is skipped silently and the request still returns success.
		if(entity.getMapFileId()!=null && entity.getMapFileId() > 0) {
			FileManagement fileManagement = fileManagementService.getById(entity.getMapFileId());
			if(fileManagement != null) {
				fileManagement.setfId(entity.getId());
				fileManagementService.updateById(fileManagement);
			}
		}

		return ResultObj.success();
	}


	/**
	 * 修改地图
	 */
	@PostMapping("update")
	public ResultObj update(@RequestBody RobotMap entity) {
		RobotMap existMap = service.getById(entity.getId());
		if(existMap==null) {
			return ResultObj.failed("该该记录已被删除");
		}
		ResultObj resultObj = service.updateEntityById(entity);
		// Success is judged by comparing the result code with ResultCode.FAILED, and a failed
		// result from the service is passed back to the caller unchanged.
		if(resultObj.getCode()== ResultCode.FAILED.getCode()) {
			return resultObj;
		}

		//根据地图文件id来查找；
		if(entity.getMapFileId()!=null && entity.getMapFileId() > 0) {
			// The file is relinked only when the new file id differs from the stored one. A map with
			// no stored file id is linked here too.
			if(!entity.getMapFileId().equals(existMap.getMapFileId())) {
				FileManagement fileManagement = fileManagementService.getById(entity.getMapFileId());
				if(fileManagement != null) {
					fileManagement.setfId(entity.getId());
					fileManagementService.updateById(fileManagement);
				}
			}
		}

		return ResultObj.success();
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

	@PostMapping("findByCode")
	public RobotMap findByCode(@RequestParam("code") String code) {
		RobotMap map = new RobotMap();
		map.setMapCode(code);
		// last appends raw SQL, so several maps sharing a code yield the first row instead of
		// getOne raising an error for too many results.
		RobotMap one = service.getOne(new QueryWrapper<>(map).last("limit 1"));
		return one;
	}
}
