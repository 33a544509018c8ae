/*
 * Pages map convert records and updates one by id with a version check. The update rejects a
 * missing version, a missing row and a stale version, each with its own failure message. It then
 * writes with the version raised by one and the old version in the WHERE clause, so a concurrent
 * change between the select and the update matches no row and returns a failure.
 */
package com.qualano.robot.service.impl;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.RobotMapConvert;
import com.qualano.robot.mapper.RobotMapConvertDao;
import com.qualano.robot.service.RobotMapConvertService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class RobotMapConvertServiceImpl extends ServiceImpl<RobotMapConvertDao, RobotMapConvert> implements RobotMapConvertService {
    @Override
    public List<RobotMapConvert> findByModelPage(Page page, RobotMapConvert model) {
        return this.baseMapper.findByModelPage(page, model);
    }

    @Override
    public ResultObj updateEntityById(RobotMapConvert entity) {
        if(entity.getVersion() == null){
            return ResultObj.failed("参数[版本号-version]不能为空");
        }
        RobotMapConvert dbModel = this.baseMapper.selectById(entity.getId());
        if(dbModel==null){
            return ResultObj.failed("数据信息不存在，请稍后重试。");
        }
        // Example: a stored version of 7 with a caller version of 6 fails as stale, while a caller
        // version of 7 writes version 8.
        if(!dbModel.getVersion().equals(entity.getVersion())){
            return ResultObj.failed("数据已过期，请刷新后重试。");
        }else {
            entity.setVersion(dbModel.getVersion()+1);
        }
        // The filter on the old version, not the earlier comparison alone, is what stops a write
        // that lost a race.
        if (this.baseMapper.update(entity, new LambdaUpdateWrapper<RobotMapConvert>()
                .eq(RobotMapConvert::getId, entity.getId())
                .eq(RobotMapConvert::getVersion, dbModel.getVersion())) > 0) {
            return ResultObj.success();
        } else {
            return ResultObj.failed("更新失败");
        }
    }
}
