/*
 * Adds a paged user query keyed by an upload check record id and a type, a username lookup, a
 * ResultObj update and a void resource setup call to the generic user service.
 */
package com.qualano.robot.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.SysUser;

import java.util.List;

/**
 * 系统用户 服务接口
 */
public interface SysUserService extends IService<SysUser> {

    List<SysUser> getSysUserNotCheck(Page p, Integer uploadCheckRecordId, Integer type);

    ResultObj updateEntityById(SysUser model);

    SysUser findByUserName(String username);

    void initResource(Integer user);

}
