/*
 * Adds one paged query to the generic operation log service that returns each row as a
 * String-to-Object map instead of an entity.
 */
package com.qualano.robot.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.qualano.robot.entity.SysOperateLog;

import java.util.List;
import java.util.Map;

/**
 * 操作日志记录 服务接口
 */
public interface SysOperateLogService extends IService<SysOperateLog> {

    List<Map<String,Object>> groupByModule(Page p, SysOperateLog model);

}
