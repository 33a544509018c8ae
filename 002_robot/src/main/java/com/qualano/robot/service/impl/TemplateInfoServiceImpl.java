/*
 * Service for TemplateInfo records: paged lookup, update by id and batch insert through
 * TemplateInfoDao.
 */
package com.qualano.robot.service.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.TemplateInfo;
import com.qualano.robot.mapper.TemplateInfoDao;
import com.qualano.robot.service.TemplateInfoService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 巡检任务步骤模板 服务实现类
 * </p>
 */
@Service
public class TemplateInfoServiceImpl extends ServiceImpl<TemplateInfoDao, TemplateInfo> implements TemplateInfoService {

    @Override
    public List<TemplateInfo> findByModelPage(Page page, TemplateInfo model) {
        return baseMapper.findByModelPage(page, model);
    }

    /**
     * Checks only that a row with this id exists before updateById. Versions are not compared, so
     * concurrent edits overwrite each other, and a row deleted between the two calls gives the
     * update failure result.
     */
    @Override
    public ResultObj updateEntityById(TemplateInfo entity) {

        int update;
        TemplateInfo dbModel = baseMapper.selectById(entity.getId());
        if (dbModel == null) {
            return ResultObj.failed("数据信息不存在，请稍后重试。");
        }
        update = baseMapper.updateById(entity);
        if (update > 0) {
            return ResultObj.success();
        } else {
            return ResultObj.failed("更新失败");
        }
    }

    /**
     * Passes the whole list to the mapper in one call and returns its Integer result.
     */
    @Override
    public Integer batchInsert(List<TemplateInfo> list) {
        return baseMapper.batchInsert(list);
    }
}
