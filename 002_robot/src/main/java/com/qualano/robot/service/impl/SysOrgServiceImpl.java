/*
 * Serves organisation records: a version-checked update, pass-through lookups, and an organisation
 * tree. getByOrgTree fetches the nodes under pId for orgCode, then checkParentGroup fills each
 * node's children depth first with one query per node.
 */
package com.qualano.robot.service.impl;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.dto.MeterTreeDto;
import com.qualano.robot.dto.SysOrgTreeDto;
import com.qualano.robot.entity.SysOrg;
import com.qualano.robot.mapper.SysOrgDao;
import com.qualano.robot.service.SysOrgService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 部门机构 服务实现类
 * </p>
 *
 */
@Service
public class SysOrgServiceImpl extends ServiceImpl<SysOrgDao, SysOrg> implements SysOrgService {

	/**
	 * 更新自增
	 * @param entity
	 * @return
	 */
	@Override
	public ResultObj updateEntityById(SysOrg entity) {
		// Optimistic lock: a missing version, missing row or version mismatch is refused, and the
		// update matches the old version, so a concurrent save leaves zero rows and returns 更新失败.
		if(entity.getVersion()==null){
			return ResultObj.failed("参数[版本号-version]不能为空");
		}
		SysOrg dbModel = baseMapper.selectById(entity.getId());
		if(dbModel==null){
			return ResultObj.failed("数据信息不存在，请稍后重试。");
		}
		if(!dbModel.getVersion().equals(entity.getVersion())){
			return ResultObj.failed("数据已过期，请刷新后重试。");
		}
		//版本号自增
		entity.setVersion(dbModel.getVersion()+1);
		if(baseMapper.update(entity, new LambdaUpdateWrapper<SysOrg>()
				.eq(SysOrg::getId, entity.getId())
				.eq(SysOrg::getVersion, dbModel.getVersion()))>0){
			return ResultObj.success();
		}else{
			return ResultObj.failed("更新失败");
		}
	}

	@Override
	public List<MeterTreeDto> getMeterOrgTreeByPid(Integer pId,String orgCode) {
		return baseMapper.getMeterOrgTreeByPid(pId,orgCode);
	}

	/**
	 * 获取组织机构树
	 * @param pId
	 * @return
	 */
	@Override
	public List<SysOrgTreeDto>  getByOrgTree(Integer pId,String orgCode) {
		// retList holds only the first level; deeper levels hang off those same objects through
		// their children lists.
		List<SysOrgTreeDto> dataList = baseMapper.getTreeByPid(pId,orgCode);
		List<SysOrgTreeDto> retList = new ArrayList<>();
		if(dataList!=null && dataList.size()>0) {
			retList.addAll(dataList);
			// Levels below the first are queried with an empty orgCode rather than the one passed
			// in.
			checkParentGroup(dataList,"",retList);
		}
		return retList;
	}

	@Override
	public List<SysOrg> getByParentId(Integer pId,String orgCode) {
		return baseMapper.getByParentId(pId,orgCode);
	}


	/**
	 * Stops at nodes with no children; parent links must be acyclic, since a loop would recurse
	 * without end. retList is passed along but not changed.
	 */
	private void checkParentGroup(List<SysOrgTreeDto> dataList,String orgCode,List<SysOrgTreeDto> retList){
		if(dataList!=null && dataList.size()>0){
			for(SysOrgTreeDto group:dataList) {
				List<SysOrgTreeDto> childs =baseMapper.getTreeByPid(group.getId(),orgCode);
				group.getChildren().addAll(childs);
				checkParentGroup(childs,orgCode,retList);
			}
		}
	}

}
