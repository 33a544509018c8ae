/*
 * Reads and writes operation log entries through three endpoints: a paged search sorted newest
 * first, an insert, and a paged grouping by module wrapped in ResultObj. The search rewrites the
 * operate type filter before it uses the body as the query entity. The grouping builds its page
 * envelope by hand from the Page the service received.
 */
package com.qualano.robot.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.SysOperateLog;
import com.qualano.robot.service.SysOperateLogService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/sysOperateLog")
public class SysOperateLogController extends BaseController {
	@Autowired
	private SysOperateLogService service;
	@PostMapping("findByModelPage")
	public PageResultEntity<SysOperateLog> findByModelPage(@RequestParam(defaultValue = "1") Integer current, @RequestParam(defaultValue = "10") Integer size,@RequestBody SysOperateLog param){
		QueryWrapper queryWrapper = new QueryWrapper();
		queryWrapper.orderByDesc("operate_time");
		if(param.getOperateType()!=null){
			// A leading "0" is prepended before the equality match, so a filter of "3" is queried
			// as "03"; the request object itself is modified.
			param.setOperateType("0"+param.getOperateType());
		}
		queryWrapper.setEntity(param);

		// Rows come back ordered by operate_time descending, filtered by the non-null fields of
		// the adjusted body.
		IPage<SysOperateLog> pageData = service.page(new Page<SysOperateLog>(current,size),queryWrapper);
		PageResultEntity<SysOperateLog> retData = convertEntityPageList(pageData);
		return retData; 
	}
	
	@PostMapping("add")
	public boolean add(@RequestBody SysOperateLog model) {
		return service.save(model);
	}

	@PostMapping("groupByModule")
	public ResultObj groupByModule(@RequestParam(defaultValue = "1") Integer current, @RequestParam(defaultValue = "10") Integer size,@RequestBody SysOperateLog param){
		Page<SysOperateLog> page = new Page<>(current,size);
		List<Map<String,Object>> data = service.groupByModule(page,param);
		// Total, page count, current and size are read from page after the service call, because
		// groupByModule returns only the rows.
		if(data != null && data.size()>0){
			PageResultEntity pageData = new PageResultEntity();
			pageData.setRecords(data);
			pageData.setTotal(page.getTotal());
			pageData.setPages(page.getPages());
			pageData.setCurrent(page.getCurrent());
			pageData.setSize(page.getSize());
			return ResultObj.success(pageData);
		}
		// A null or empty result is reported as a failure with a message, not as an empty page.
		return ResultObj.failed("查询结果为空");
	}
}
