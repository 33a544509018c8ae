/*
 * Pages and updates equipment main menu rows. Updates use optimistic locking: the caller's version
 * must equal the stored one, and the row is written with that version plus one. The write only
 * applies where id and the old version still match, so a concurrent change fails instead of being
 * overwritten.
 */
package com.qualano.robot.service.impl;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.ExtEquipmentType;
import com.qualano.robot.mapper.ExtEquipmentTypeDao;
import com.qualano.robot.service.ExtEquipmentTypeService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 设备主菜单表(车端)Service业务层实现
 *
 */
@Service
public class ExtEquipmentTypeServiceImpl extends ServiceImpl<ExtEquipmentTypeDao, ExtEquipmentType> implements ExtEquipmentTypeService {

    @Override
    public List<ExtEquipmentType> findByModelPage(Page page, ExtEquipmentType model) {
        return this.baseMapper.findByModelPage(page, model);
    }

    @Override
    public ResultObj updateEntityById(ExtEquipmentType entity) {

        if (entity.getVersion() == null) {
            return ResultObj.failed("参数[版本号-version]不能为空");
        }
        ExtEquipmentType dbModel = baseMapper.selectById(entity.getId());
        if (dbModel == null) {
            return ResultObj.failed("数据信息不存在，请稍后重试。");
        }
        // A differing version means the caller edited an out-of-date copy, so the method returns
        // before building any update.
        if (!dbModel.getVersion().equals(entity.getVersion())) {
            return ResultObj.failed("数据已过期，请刷新后重试。");
        }
        // Example: stored version 0 and caller version 0 lead to a write with version 1,
        // conditioned on the row still holding 0.
        entity.setVersion(dbModel.getVersion() + 1);
        if (this.baseMapper.update(entity, new LambdaUpdateWrapper<ExtEquipmentType>()
                .eq(ExtEquipmentType::getId, entity.getId())
                .eq(ExtEquipmentType::getVersion, dbModel.getVersion())) > 0) {
            return ResultObj.success();
        }
        return ResultObj.failed("更新失败");
    }

}
