/*
 * Pages map area position records, batch-inserts lists of them through a mapper method, and
 * updates one by id after checking that it exists. Area creation uses the batch insert to store an
 * area's converted positions.
 */
package com.qualano.robot.service.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.RobotMapAreaPos;
import com.qualano.robot.mapper.RobotMapAreaPosDao;
import com.qualano.robot.service.RobotMapAreaPosService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class RobotMapAreaPosServiceImpl extends ServiceImpl<RobotMapAreaPosDao, RobotMapAreaPos> implements RobotMapAreaPosService {
    @Override
    public List<RobotMapAreaPos> findByModelPage(Page page, RobotMapAreaPos model) {
        return this.baseMapper.findByModelPage(page, model);
    }

    @Override
    public Integer batchInsert(List<RobotMapAreaPos> list) {
        // Returns the mapper's affected-row count unchanged; callers decide what a zero count
        // means.
        return this.baseMapper.batchInsert(list);
    }

    @Override
    public ResultObj updateEntityById(RobotMapAreaPos entity) {
        RobotMapAreaPos dbModel = this.baseMapper.selectById(entity.getId());
        if (dbModel == null) {
            return ResultObj.failed("数据信息不存在，请稍后重试。");
        }
        // Existence is checked with a separate select, and then updateById writes without any
        // version comparison.
        if (this.baseMapper.updateById(entity) > 0) {
            return ResultObj.success();
        } else {
            return ResultObj.failed("更新失败");
        }
    }
}
