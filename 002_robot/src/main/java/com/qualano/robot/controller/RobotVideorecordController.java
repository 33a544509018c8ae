/*
 * Serves video record rows through four endpoints: a filtered, paged search; insert and update,
 * which report success or failure through ResultObj; and a lookup of the latest matching record.
 * The paged search hands a Page to the service together with the filter body. It then combines
 * that Page with the returned rows through the inherited convertEntityPageList.
 */
package com.qualano.robot.controller;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.RobotVideorecord;
import com.qualano.robot.service.RobotVideorecordService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("//robotVideorecord")
public class RobotVideorecordController extends BaseController{
	  @Resource
	    private RobotVideorecordService service;
	  
	  @PostMapping("findByModelPage")
		public PageResultEntity<RobotVideorecord> findByModelPage(@RequestParam(defaultValue = "1") Integer current, @RequestParam(defaultValue = "10") Integer size,@RequestBody RobotVideorecord param){
			Page<RobotVideorecord> page = new Page<RobotVideorecord>(current,size);
			// The same Page object goes to the service and then to convertEntityPageList, so the
			// conversion reads whatever paging state the service call leaves on it.
			List<RobotVideorecord> pageData = service.findByModelPage(page, param);
			PageResultEntity<RobotVideorecord> retData = convertEntityPageList(page,pageData,RobotVideorecord.class);
			return retData; 
		}
	  
	  @PostMapping("add")
		public ResultObj add(@RequestBody RobotVideorecord entity) {
	        if (service.save(entity)) {
	            return ResultObj.success();
	        }
	        return ResultObj.failed();
	    }
	  
	  @PostMapping("getNewestOne")
		public RobotVideorecord getNewestOne(@RequestBody RobotVideorecord entity) {
	    	// Fields set on the body become equality filters, and sorting by start_time descending
	    	// puts the newest recording first.
	    	QueryWrapper wrapper = (QueryWrapper) new QueryWrapper(entity).orderByDesc("start_time");
	        // last appends "limit 1" verbatim to the SQL, so at most one row comes back and getOne
	        // cannot meet several matches; with no match the result is null.
	        return (RobotVideorecord) service.getOne((Wrapper) wrapper.last("limit 1"));
	    }
	  
	  @PostMapping("update")
		public ResultObj update(@RequestBody RobotVideorecord entity) {
	        if (service.updateById(entity)) {
	            return ResultObj.success();
	        }
	        return ResultObj.failed();
	    }
}
