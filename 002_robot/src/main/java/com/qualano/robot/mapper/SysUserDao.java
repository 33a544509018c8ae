/*
 * Pages SysUser rows by role id and admin flag and looks up a single user by user name, beside the
 * inherited CRUD.
 */
package com.qualano.robot.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.entity.SysUser;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SysUserDao extends BaseMapper<SysUser> {
    List<SysUser> getSysUserNotCheck(Page page, @Param("roleId")Integer roleId, @Param("admin")Integer admin);
    /**
     * Zero matches give null; several make MyBatis throw.
     */
    SysUser findByUserName(@Param("userName")String userName);
}
