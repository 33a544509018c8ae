/*
 * Pages video recording rows by passing the page and the filter model directly to the mapper;
 * every other operation comes from the MyBatis-Plus base service.
 */
package com.qualano.robot.service.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.qualano.robot.entity.RobotVideorecord;
import com.qualano.robot.mapper.RobotVideorecordDao;
import com.qualano.robot.service.RobotVideorecordService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 录像记录表 服务实现类
 * </p>
 *
 */
@Service
public class RobotVideorecordServiceImpl extends ServiceImpl<RobotVideorecordDao, RobotVideorecord> implements RobotVideorecordService  {


	@Override
	public List<RobotVideorecord> findByModelPage(Page page, RobotVideorecord model) {
		return baseMapper.findByModelPage(page,model);
	}
}
