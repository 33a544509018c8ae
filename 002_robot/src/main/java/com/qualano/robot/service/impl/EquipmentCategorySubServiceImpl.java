/*
 * Pages and updates equipment subcategory rows with optimistic locking. An update needs the
 * caller's version, loads the stored row, and rejects the call if the versions differ. It then
 * writes with the version incremented, matching on id and the old version so a concurrent change
 * makes it fail.
 */
package com.qualano.robot.service.impl;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.EquipmentCategorySub;
import com.qualano.robot.mapper.EquipmentCategorySubDao;
import com.qualano.robot.service.EquipmentCategorySubService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 设备小类表(车端)Service业务层实现
 *
 */
@Service
public class EquipmentCategorySubServiceImpl extends ServiceImpl<EquipmentCategorySubDao, EquipmentCategorySub> implements EquipmentCategorySubService {

    @Override
    public List<EquipmentCategorySub> findByModelPage(Page page, EquipmentCategorySub model) {
        return this.baseMapper.findByModelPage(page, model);
    }

    @Override
    public ResultObj updateEntityById(EquipmentCategorySub entity) {

        if (entity.getVersion() == null) {
            return ResultObj.failed("参数[版本号-version]不能为空");
        }
        EquipmentCategorySub dbModel = baseMapper.selectById(entity.getId());
        if (dbModel == null) {
            return ResultObj.failed("数据信息不存在，请稍后重试。");
        }
        // The stored version is the receiver here, so it is compared with the non-null version the
        // caller was required to send.
        if (!dbModel.getVersion().equals(entity.getVersion())) {
            return ResultObj.failed("数据已过期，请刷新后重试。");
        }
        // Example: both sides hold 5, the entity is written with 6, and only a row still at 5 is
        // updated.
        entity.setVersion(dbModel.getVersion() + 1);
        if (this.baseMapper.update(entity, new LambdaUpdateWrapper<EquipmentCategorySub>()
                .eq(EquipmentCategorySub::getId, entity.getId())
                .eq(EquipmentCategorySub::getVersion, dbModel.getVersion())) > 0) {
            return ResultObj.success();
        }
        return ResultObj.failed("更新失败");
    }

}
