/*
 * Manages check item types through MyBatis-Plus: paged lookups go directly to CheckItemTypeDao,
 * while updates use an optimistic-lock check on the version field. The update reads the stored row
 * and returns a ResultObj failure for a missing version, a missing row or a stale version. It then
 * writes with a condition on both id and the stored version, so a concurrent change makes it fail
 * instead of overwriting.
 */
package com.qualano.robot.service.impl;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.CheckItemType;
import com.qualano.robot.mapper.CheckItemTypeDao;
import com.qualano.robot.service.CheckItemTypeService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 检测项类型 服务实现类
 */
@Service
public class CheckItemTypeServiceImpl extends ServiceImpl<CheckItemTypeDao, CheckItemType> implements CheckItemTypeService {

    @Override
    public List<CheckItemType> findByModelPage(Page p, CheckItemType model) {
        return baseMapper.findByModelPage(p, model);
    }

    @Override
    public ResultObj updateEntityById(CheckItemType model) {
        if (model.getVersion() == null) {
            return ResultObj.failed("参数[版本号-version]不能为空");
        }
        CheckItemType dbModel = baseMapper.selectById(model.getId());
        if (dbModel == null) {
            return ResultObj.failed("数据信息不存在，请稍后重试。");
        }
        // Example: stored version 3 with caller version 2 stops here; caller version 3 goes on.
        if (!(dbModel.getVersion().equals(model.getVersion()))) {
            return ResultObj.failed("数据已过期，请刷新后重试。");
        }
        model.setVersion(dbModel.getVersion() + 1);
        // If another writer moved the row to version 4 after the read, the version-3 condition
        // matches no row and the result is an update failure.
        if (baseMapper.update(model, new LambdaUpdateWrapper<CheckItemType>()
                .eq(CheckItemType::getId, model.getId())
                .eq(CheckItemType::getVersion, dbModel.getVersion())) > 0) {
            return ResultObj.success();
        }
        return ResultObj.failed("更新失败");
    }

}
