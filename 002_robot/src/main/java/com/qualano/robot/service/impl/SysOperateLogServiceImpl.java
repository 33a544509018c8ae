/*
 * Groups operation log rows by module for one page, returning each group as a map of names to
 * values straight from the mapper; the rest comes from the MyBatis-Plus base service.
 */
package com.qualano.robot.service.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.qualano.robot.entity.SysOperateLog;
import com.qualano.robot.mapper.SysOperateLogDao;
import com.qualano.robot.service.SysOperateLogService;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 操作日志 服务实现类
 * </p>
 *
 */
@Service
public class SysOperateLogServiceImpl extends ServiceImpl<SysOperateLogDao, SysOperateLog> implements SysOperateLogService {

	@Override
	public List<Map<String, Object>> groupByModule(Page page, SysOperateLog model) {
		return baseMapper.groupByModule(page, model);
	}
}
