/*
 * Adds role membership and role menu handling to the generic MyBatis-Plus role service. Changes
 * come back as ResultObj, and the user listing is paged through a MyBatis-Plus Page.
 */
package com.qualano.robot.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.SysRole;
import com.qualano.robot.entity.SysRoleUser;

import java.util.List;

/**
 * 系统角色 服务接口
 */
public interface SysRoleService extends IService<SysRole> {

    List<SysRoleUser> querySysRoleUser(Page page, Integer roleId);

    ResultObj addSysRoleUser(List<Integer> userids, Integer roleId);

    ResultObj deleteRmById(Integer rmid);

    /**
     * Takes the role id as a String, while the other role methods take Integer ids.
     */
    ResultObj getSysRoleMenuTree(String roleid, Integer userId);

    /**
     * Menu ids arrive as an array, unlike the List of user ids in addSysRoleUser.
     */
    ResultObj addSysRoleMenu(Integer[] menuIds, Integer roleId);

    ResultObj updateEntityById(SysRole entity);
}
