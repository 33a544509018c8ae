/*
 * Handles map records: a paged query passed straight to the mapper and an update guarded by an
 * optimistic version check.
 */
package com.qualano.robot.service.impl;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.RobotMap;
import com.qualano.robot.mapper.RobotMapDao;
import com.qualano.robot.service.RobotMapService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 地图设置 服务实现类
 * </p>
 *
 */
@Service
public class RobotMapServiceImpl extends ServiceImpl<RobotMapDao, RobotMap> implements RobotMapService {


	@Override
	public List<RobotMap> findByModelPage(Page page, RobotMap model) {
		return baseMapper.findByModelPage(page,model);
	}

	@Override
	public ResultObj updateEntityById(RobotMap entity) {
		// Refuses a missing version, a missing row, or a version different from the stored one, in
		// that order, before writing anything.
		if(entity.getVersion() ==null){
			return ResultObj.failed("参数[版本号-version]不能为空");
		}
		RobotMap dbModel = baseMapper.selectById(entity.getId());
		if(dbModel==null){
			return ResultObj.failed("数据信息不存在，请稍后重试。");
		}
		// The write raises the version by one and matches both the id and the version read, so a
		// save that lands between the read and the write leaves zero rows and returns 更新失败.
		if(!dbModel.getVersion().equals(entity.getVersion())){
			return ResultObj.failed("数据已过期，请刷新后重试。");
		}
		//版本号自增
		entity.setVersion(dbModel.getVersion()+1);
		// update returns the affected row count; 0 means nothing was written.
		if(baseMapper.update(entity, new LambdaUpdateWrapper<RobotMap>()
				.eq(RobotMap::getId, entity.getId())
				.eq(RobotMap::getVersion, dbModel.getVersion()))>0){
			return ResultObj.success();
		}else{
			return ResultObj.failed("更新失败");
		}
	}
}
