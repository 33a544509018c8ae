/*
 * Pages and updates inspection standard group rows through CheckStandardGroupDao. An update
 * confirms the row exists by id and then writes it by id without any version comparison, so
 * concurrent edits overwrite each other.
 */
package com.qualano.robot.service.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.CheckStandardGroup;
import com.qualano.robot.mapper.CheckStandardGroupDao;
import com.qualano.robot.service.CheckStandardGroupService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 巡检标准组表(车端、大屏)Service业务层实现
 *
 */
@Service
public class CheckStandardGroupServiceImpl extends ServiceImpl<CheckStandardGroupDao, CheckStandardGroup> implements CheckStandardGroupService {

    @Override
    public List<CheckStandardGroup> findByModelPage(Page page, CheckStandardGroup model) {
        return this.baseMapper.findByModelPage(page, model);
    }

    @Override
    public ResultObj updateEntityById(CheckStandardGroup entity) {
        CheckStandardGroup dbModel = baseMapper.selectById(entity.getId());
        if (dbModel == null) {
            return ResultObj.failed("数据信息不存在，请稍后重试。");
        }

        // Returns 更新失败 when no row was affected, which can happen if the row was deleted between
        // the existence check and this write.
        if (this.baseMapper.updateById(entity) > 0) {
            return ResultObj.success();
        }
        return ResultObj.failed("更新失败");
    }

}
