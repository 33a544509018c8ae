package com.qualano.robot.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.qualano.robot.entity.SysRoleUser;

/**
 * 用户和角色关联表 服务接口
 */
public interface SysRoleUserService extends IService<SysRoleUser> {

}
