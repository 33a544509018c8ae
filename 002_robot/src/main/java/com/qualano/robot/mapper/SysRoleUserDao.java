/*
 * Reads SysRoleUser rows for a role, either one page at a time or all at once, and saves a list of
 * them in one call.
 */
package com.qualano.robot.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.entity.SysRoleUser;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SysRoleUserDao extends BaseMapper<SysRoleUser> {
    List<SysRoleUser> getSysRoleUser(Page page, @Param("roleId")Integer roleId);
    /**
     * The unnamed list is exposed to the statement as "list" or "collection".
     */
    Integer saveList(List<SysRoleUser> sysRoleUsers);
    List<SysRoleUser> getAllBySysRoleUser(@Param("roleId")Integer roleId);
}
