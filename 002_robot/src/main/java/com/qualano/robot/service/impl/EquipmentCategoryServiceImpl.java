/*
 * Pages and updates equipment category rows using the same optimistic-lock pattern as the other
 * versioned services. The caller must send the version it read. The stored row is loaded and
 * compared, and the update is conditioned on id plus that stored version while setting the version
 * one higher. Stale or concurrent edits are reported as failures rather than overwriting newer
 * data.
 */
package com.qualano.robot.service.impl;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.EquipmentCategory;
import com.qualano.robot.mapper.EquipmentCategoryDao;
import com.qualano.robot.service.EquipmentCategoryService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 设备类别表Service业务层实现
 *
 */
@Service
public class EquipmentCategoryServiceImpl extends ServiceImpl<EquipmentCategoryDao, EquipmentCategory> implements EquipmentCategoryService {

    @Override
    public List<EquipmentCategory> findByModelPage(Page page, EquipmentCategory model) {
        return this.baseMapper.findByModelPage(page, model);
    }

    @Override
    public ResultObj updateEntityById(EquipmentCategory entity) {

        // A missing version is rejected before any database read, because without it there is
        // nothing to compare against the stored row.
        if (entity.getVersion() == null) {
            return ResultObj.failed("参数[版本号-version]不能为空");
        }
        EquipmentCategory dbModel = baseMapper.selectById(entity.getId());
        if (dbModel == null) {
            return ResultObj.failed("数据信息不存在，请稍后重试。");
        }
        // A mismatch means the caller read an older copy. Example: caller sends 2, the store holds
        // 3, and the call returns 数据已过期 without writing.
        if (!dbModel.getVersion().equals(entity.getVersion())) {
            return ResultObj.failed("数据已过期，请刷新后重试。");
        }
        // The wrapper is built from the stored version, not the entity's, so bumping the entity's
        // version on the next line does not change the match condition.
        LambdaUpdateWrapper<EquipmentCategory> wrapper = new LambdaUpdateWrapper<EquipmentCategory>()
                .eq(EquipmentCategory::getId, entity.getId())
                .eq(EquipmentCategory::getVersion, dbModel.getVersion());
        entity.setVersion(dbModel.getVersion() + 1);
        // Zero affected rows means another update won the race after the read above.
        if (this.baseMapper.update(entity, wrapper) > 0) {
            return ResultObj.success();
        }
        return ResultObj.failed("更新失败");
    }

}
