/*
 * Reads SysMenu rows for a user or under a parent id, and answers a per-role check on a parent's
 * children as an int.
 */
package com.qualano.robot.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.qualano.robot.entity.SysMenu;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SysMenuDao extends BaseMapper<SysMenu> {
    /**
     * Takes the user id as a String, while loadSysMenuByUserId takes it as an Integer.
     */
    List<SysMenu> queryBtnByUserId(@Param("userId") String userId);
    List<SysMenu> getByPid(@Param("pid") Integer pid, @Param("admin") Integer admin);
    int checkChildAllSelect(@Param("pid") Integer pid, @Param("roleId")Integer roleId);
    List<SysMenu> loadSysMenuByUserId(@Param("userId") Integer userId);
}
