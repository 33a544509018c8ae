/*
 * Serves permission menus: a version-checked update, per-user menu and button lookups, and a menu
 * tree. getMenuTreeByPid fetches the top-level menus, then checkParentGroup walks down depth
 * first, asking getMenuByPid for each node's children and appending them to that node. The
 * finished list is wrapped under one synthetic root node.
 */
package com.qualano.robot.service.impl;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.dto.SysOrgTreeDto;
import com.qualano.robot.entity.SysMenu;
import com.qualano.robot.mapper.SysMenuDao;
import com.qualano.robot.service.SysMenuService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 权限菜单 服务实现类
 * </p>
 *
 */
@Service
public class SysMenuServiceImpl extends ServiceImpl<SysMenuDao, SysMenu> implements SysMenuService {

	/**
	 * 更新自增
	 * @param entity
	 * @return
	 */
	@Override
	public ResultObj updateEntityById(SysMenu entity) {
		// Same optimistic lock as the other services: the version is required, the row must exist,
		// the versions must match, and the update matches the old version so a concurrent save
		// gives 更新失败.
		if(entity.getVersion()==null){
			return ResultObj.failed("参数[版本号-version]不能为空");
		}
		SysMenu dbModel = baseMapper.selectById(entity.getId());
		if(dbModel==null){
			return ResultObj.failed("数据信息不存在，请稍后重试。");
		}
		if(!dbModel.getVersion().equals(entity.getVersion())){
			return ResultObj.failed("数据已过期，请刷新后重试。");
		}
		//版本号自增
		entity.setVersion(dbModel.getVersion()+1);
		if(baseMapper.update(entity, new LambdaUpdateWrapper<SysMenu>()
				.eq(SysMenu::getId, entity.getId())
				.eq(SysMenu::getVersion, dbModel.getVersion()))>0){
			return ResultObj.success();
		}else{
			return ResultObj.failed("更新失败");
		}
	}

	@Override
	public List<SysMenu> loadSyMenuByUser(Integer userId) {
		return baseMapper.loadSysMenuByUserId(userId);
	}

	@Override
	public List<SysMenu> queryBtnByUserId(String userId) {
		return baseMapper.queryBtnByUserId(userId);
	}

	@Override
	public ResultObj getMenuTreeByPid(Integer pid,Integer admin) {
		// Starts from parent id 0 whatever pid is, and admin is passed unchanged to the query at
		// every level.
		List<SysOrgTreeDto> retList = getMenuByPid(0, admin);
		if(retList!=null && retList.size()>0){
			 checkParentGroup(retList,retList,admin);
		}
		if(retList==null){
			SysOrgTreeDto treeDto = new SysOrgTreeDto();
			treeDto.setId(0);
			treeDto.setpId(0);
			treeDto.setLabel("菜单管理");
			treeDto.setDisplay(true);
			treeDto.setChecked(true);
			retList.add(treeDto);
			return ResultObj.success(retList);
		}else{
			// Wraps the top level under a synthetic, checked 菜单管理 node with id 0 and pId 0, so the
			// client receives a one-element list.
			SysOrgTreeDto treeDto = new SysOrgTreeDto();
			treeDto.setId(0);
			treeDto.setpId(0);
			treeDto.setLabel("菜单管理");
			treeDto.setDisplay(true);
			treeDto.setChecked(true);
			treeDto.setChildren(retList);
			List<SysOrgTreeDto> treeData = new ArrayList<>();
			treeData.add(treeDto);
			return ResultObj.success(treeData);
		}
	}

	/**
	 * Recursion stops at nodes with no children. Each node costs one query, so a tree of n menus
	 * takes n+1 queries counting the top level. Parent links must form a tree, since a cycle would
	 * recurse without end.
	 */
	private void checkParentGroup(List<SysOrgTreeDto> dataList,List<SysOrgTreeDto> retList,Integer admin){
		if(dataList!=null && dataList.size()>0){
			for(SysOrgTreeDto tree:dataList) {
				List<SysOrgTreeDto> childs =getMenuByPid(tree.getId(),admin);
				tree.getChildren().addAll(childs);
				checkParentGroup(childs,retList,admin);
			}
		}
	}

	/**
	 * An empty or null query result gives an empty list, not null. Each menu becomes a displayed,
	 * unchecked node carrying its id, parent id, name and type.
	 */
	private List<SysOrgTreeDto> getMenuByPid(Integer pId,Integer admin) {
		List<SysOrgTreeDto> retTree = new ArrayList<>();

		List<SysMenu> allMenuList = baseMapper.getByPid(pId,admin);
		if(allMenuList!=null && allMenuList.size()>0) {
			for(SysMenu menu:allMenuList) {
				SysOrgTreeDto ztree = new SysOrgTreeDto();
				ztree.setId(menu.getId());
				ztree.setpId(menu.getParentId());
				ztree.setLabel(menu.getName());
				ztree.setType(menu.getType());
				ztree.setDisplay(true);
				ztree.setChecked(false);
				retTree.add(ztree);
			}
		}

		return retTree;
	}
}
