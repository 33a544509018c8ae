/*
 * Pages and updates equipment meter type rows. Updates follow a fixed order: require a version,
 * load the stored row, compare versions, bump the version, then update where id and the old
 * version still match. Any stale or concurrent edit returns a failure result instead of writing.
 */
package com.qualano.robot.service.impl;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.EquipmentMeterType;
import com.qualano.robot.mapper.EquipmentMeterTypeDao;
import com.qualano.robot.service.EquipmentMeterTypeService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 设备表计类型表(车端)Service业务层实现
 *
 */
@Service
public class EquipmentMeterTypeServiceImpl extends ServiceImpl<EquipmentMeterTypeDao, EquipmentMeterType> implements EquipmentMeterTypeService {

    @Override
    public List<EquipmentMeterType> findByModelPage(Page page, EquipmentMeterType model) {
        return this.baseMapper.findByModelPage(page, model);
    }

    @Override
    public ResultObj updateEntityById(EquipmentMeterType entity) {

        if (entity.getVersion() == null) {
            return ResultObj.failed("参数[版本号-version]不能为空");
        }
        EquipmentMeterType dbModel = baseMapper.selectById(entity.getId());
        if (dbModel == null) {
            return ResultObj.failed("数据信息不存在，请稍后重试。");
        }
        // Example: the caller holds version 4 while the store already has 5, so the call stops
        // with 数据已过期 and nothing is written.
        if (!dbModel.getVersion().equals(entity.getVersion())) {
            return ResultObj.failed("数据已过期，请刷新后重试。");
        }
        // The new version comes from the stored row plus one, so the caller cannot choose the
        // value that gets written.
        entity.setVersion(dbModel.getVersion() + 1);
        if (this.baseMapper.update(entity, new LambdaUpdateWrapper<EquipmentMeterType>()
                .eq(EquipmentMeterType::getId, entity.getId())
                .eq(EquipmentMeterType::getVersion, dbModel.getVersion())) > 0) {
            return ResultObj.success();
        }
        return ResultObj.failed("更新失败");
    }

}
