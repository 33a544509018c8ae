/*
 * Reads, deletes and bulk-saves SysRoleMenu rows keyed by role.
 */
package com.qualano.robot.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.qualano.robot.entity.SysRoleMenu;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SysRoleMenuDao extends BaseMapper<SysRoleMenu> {
    /**
     * Takes roleid as a String here but as an Integer in deleteByRoleId.
     */
    List<SysRoleMenu> getByRoleId(@Param("roleid") String roleid);
    Integer deleteByRoleId(@Param("roleid") Integer roleid);
    /**
     * The unnamed list is exposed to the statement as "list" or "collection".
     */
    Integer saveList(List<SysRoleMenu> sysRoleMenus);
}
