/*
 * Service for template check items: paged lookup, plain update by id and batch insert, all through
 * TemplateCheckDao.
 */
package com.qualano.robot.service.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.TemplateCheck;
import com.qualano.robot.mapper.TemplateCheckDao;
import com.qualano.robot.service.TemplateCheckService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 巡检类型任务模板检查项表 服务实现类
 * </p>
 */
@Service
public class TemplateCheckServiceImpl extends ServiceImpl<TemplateCheckDao, TemplateCheck> implements TemplateCheckService {

    @Override
    public List<TemplateCheck> findByModelPage(Page page, TemplateCheck model) {
        return baseMapper.findByModelPage(page, model);
    }

    /**
     * No version check here: the row only has to exist, then updateById writes it, so the last
     * writer wins. The existence query gives a different failure message from the update's
     * zero-row result.
     */
    @Override
    public ResultObj updateEntityById(TemplateCheck entity) {

        int update;
        TemplateCheck dbModel = baseMapper.selectById(entity.getId());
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
     * Returns the mapper's Integer result unchanged.
     */
    @Override
    public Integer batchInsert(List<TemplateCheck> list) {
        return baseMapper.batchInsert(list);
    }
}
