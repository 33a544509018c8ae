package com.qualano.robot.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.qualano.robot.entity.SysRoleMenu;
import com.qualano.robot.mapper.SysRoleMenuDao;
import com.qualano.robot.service.SysRoleMenuService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 用户角色菜单关联表 服务实现类
 * </p>
 *
 */
@Service
public class SysRoleMenuServiceImpl extends ServiceImpl<SysRoleMenuDao, SysRoleMenu> implements SysRoleMenuService {

	
}
