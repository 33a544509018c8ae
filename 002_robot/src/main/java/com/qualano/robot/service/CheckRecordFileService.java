package com.qualano.robot.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.qualano.robot.entity.CheckRecordFile;

import java.util.List;

/**
 * <p>
 * 巡检记录文件表，执行完巡检计划，平台会将对应的检查表格、excel表格同步至该表 服务类
 * </p>
 */
public interface CheckRecordFileService extends IService<CheckRecordFile> {

    /**
     * 根据对象int和page查询
     * @param p
     * @param obj
     * @return
     */
    List<CheckRecordFile> findByModelPage(Page p, CheckRecordFile obj);
}
