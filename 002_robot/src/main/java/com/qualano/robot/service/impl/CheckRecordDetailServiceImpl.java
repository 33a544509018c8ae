/*
 * Serves patrol record detail rows. List, next-meter, position, finish-count and status lookups
 * pass straight to CheckRecordDetailDao, and the update uses the same read, compare and increment
 * version check as the other entity services here. A caller changes a detail by sending its id and
 * the version it last read; the update succeeds only if no other write changed that version in
 * between.
 */
package com.qualano.robot.service.impl;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.CheckRecordDetail;
import com.qualano.robot.mapper.CheckRecordDetailDao;
import com.qualano.robot.service.CheckRecordDetailService;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * 巡检记录详情表 服务实现类
 */
@Service
public class CheckRecordDetailServiceImpl extends ServiceImpl<CheckRecordDetailDao, CheckRecordDetail> implements CheckRecordDetailService {

    @Override
    public List<CheckRecordDetail> findByModelPage(Page p, CheckRecordDetail model) {
        return baseMapper.findByModelPage(p, model);
    }

    @Override
    public CheckRecordDetail getNextCheckMeter(Integer recordId, String status) {
        // Passes the status through as a String, unlike findByCheckRecordIdAndStatus, which
        // receives an Integer and converts it.
        return baseMapper.getNextCheckMeter(recordId, status);
    }

    @Override
    public List<CheckRecordDetail> findByPosId(Integer recordId, Integer posId) {
        return baseMapper.findByPosId(recordId, posId);
    }

    @Override
    public ResultObj updateEntityById(CheckRecordDetail model) {
        // A request without a version is rejected before any database read.
        if (model.getVersion() == null) {
            return ResultObj.failed("参数[版本号-version]不能为空");
        }
        CheckRecordDetail dbModel = baseMapper.selectById(model.getId());
        if (dbModel == null) {
            return ResultObj.failed("数据信息不存在，请稍后重试。");
        }
        if (!(dbModel.getVersion().equals(model.getVersion()))) {
            return ResultObj.failed("数据已过期，请刷新后重试。");
        }
        // A stored version of 5 is written as 6, while the where clause below still matches on 5.
        model.setVersion(dbModel.getVersion() + 1);
        if (baseMapper.update(model, new LambdaUpdateWrapper<CheckRecordDetail>()
                .eq(CheckRecordDetail::getId, model.getId())
                .eq(CheckRecordDetail::getVersion, dbModel.getVersion())) > 0) {
            return ResultObj.success();
        }
        return ResultObj.failed("更新失败");
    }

    @Override
    public Map<String,Object> getRecordFinishCount(Integer recordId) {
        // Returns the mapper's single-row result as a map whose keys come from the mapper query,
        // not from this class.
        return baseMapper.getRecordFinishCount(recordId);
    }

    @Override
    public List<CheckRecordDetail> findByCheckRecordIdAndStatus(Integer checkRecordId, Integer status) {
        // String.valueOf turns status 2 into "2"; a null status becomes the text "null", not a
        // null parameter.
        return baseMapper.findByCheckRecordIdAndStatus(checkRecordId, String.valueOf(status));
    }


}
