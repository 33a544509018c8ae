package com.qualano.robot.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.qualano.robot.entity.SysRoleMenu;

/**
 * 角色权限关联表 服务接口
 */
public interface SysRoleMenuService extends IService<SysRoleMenu> {

}
