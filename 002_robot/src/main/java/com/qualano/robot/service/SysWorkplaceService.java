/*
 * Adds a paged list query and an update that returns a ResultObj to the generic MyBatis-Plus
 * workplace service.
 */
package com.qualano.robot.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.SysWorkplace;

import java.util.List;

/**
 * 工作区域表 服务接口
 */
public interface SysWorkplaceService extends IService<SysWorkplace> {

    List<SysWorkplace> findByModelPage(Page p, SysWorkplace model);

    ResultObj updateEntityById(SysWorkplace workplace);
}
