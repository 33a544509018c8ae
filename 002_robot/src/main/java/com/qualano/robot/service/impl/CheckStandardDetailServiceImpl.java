/*
 * Pages and updates inspection standard detail rows through CheckStandardDetailDao. An update
 * first checks that the row exists and then writes it by id, with no version check, so the last
 * writer wins.
 */
package com.qualano.robot.service.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.CheckStandardDetail;
import com.qualano.robot.mapper.CheckStandardDetailDao;
import com.qualano.robot.service.CheckStandardDetailService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 巡检标准明细表(车端)Service业务层实现
 *
 */
@Service
public class CheckStandardDetailServiceImpl extends ServiceImpl<CheckStandardDetailDao, CheckStandardDetail> implements CheckStandardDetailService {

    @Override
    public List<CheckStandardDetail> findByModelPage(Page page, CheckStandardDetail model) {
        return this.baseMapper.findByModelPage(page, model);
    }

    @Override
    public ResultObj updateEntityById(CheckStandardDetail entity) {
        CheckStandardDetail dbModel = baseMapper.selectById(entity.getId());
        if (dbModel == null) {
            return ResultObj.failed("数据信息不存在，请稍后重试。");
        }
        // The row was read only to confirm it exists. A zero count here means the row disappeared
        // after that read, and the caller gets 更新失败.
        if (this.baseMapper.updateById(entity) > 0) {
            return ResultObj.success();
        }
        return ResultObj.failed("更新失败");
    }

}
