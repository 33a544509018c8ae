/*
 * Gives SysRole only the generic CRUD methods inherited from BaseMapper.
 */
package com.qualano.robot.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.qualano.robot.entity.SysRole;

public interface SysRoleDao extends BaseMapper<SysRole> {

}
