/*
 * Spring service for per-task inspection item records that delegates paging to the inherited
 * MyBatis-Plus mapper and guards updates with an existence read.
 */
package com.qualano.robot.service.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.MeterCheckItem;
import com.qualano.robot.mapper.MeterCheckItemDao;
import com.qualano.robot.service.MeterCheckItemService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 任务巡检仪表项信息
 汇总
 服务实现类
 * </p>
 *
 */
@Service
public class MeterCheckItemServiceImpl extends ServiceImpl<MeterCheckItemDao, MeterCheckItem> implements MeterCheckItemService {

    @Override
    public List<MeterCheckItem> findByModelPage(Page page, MeterCheckItem model) {
        return baseMapper.findByModelPage(page,model);
    }

    @Override
    public ResultObj updateEntityById(MeterCheckItem entity){
        // Reading the row first separates a missing id, reported with its own message, from an
        // update that changes no rows, reported as a generic failure.
        MeterCheckItem dbModel = baseMapper.selectById(entity.getId());
        if (dbModel == null) {
            return ResultObj.failed("数据信息不存在，请稍后重试。");
        }
        if (baseMapper.updateById(entity) > 0) {
            return ResultObj.success();
        }
        return ResultObj.failed("更新失败");
    }

    @Override
    public int countCheckNumber(List<Integer> meterCheckIds) {
        return 0;
    }

}
