/*
 * Service for warning records: paged search, version-checked update, a readAll call by operator
 * and org code, and counts from a start time. Each query is delegated to SysWarningRecordDao.
 */
package com.qualano.robot.service.impl;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.dto.zm.WarningRecordCountDto;
import com.qualano.robot.entity.SysWarningRecord;
import com.qualano.robot.mapper.SysWarningRecordDao;
import com.qualano.robot.service.SysWarningRecordService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 系统告警记录表 服务实现类
 * </p>
 */
@Service
public class SysWarningRecordServiceImpl extends ServiceImpl<SysWarningRecordDao, SysWarningRecord> implements SysWarningRecordService {

    /**
     * The page and the filled-in model go to the mapper as they are; the mapper query decides
     * which fields filter.
     */
    @Override
    public List<SysWarningRecord> findByModelPage(Page page, SysWarningRecord model) {
        return baseMapper.findByModelPage(page,model);
    }

    /**
     * The same optimistic check as the other services. A null, stale or concurrently changed
     * version yields a failure result rather than an exception. Success is reported only when the
     * version-filtered update touched at least one row.
     */
    @Override
    public ResultObj updateEntityById(SysWarningRecord entity) {
        if (entity.getVersion() == null) {
            return ResultObj.failed("参数[版本号-version]不能为空");
        }
        SysWarningRecord dbModel = baseMapper.selectById(entity.getId());
        if (dbModel == null) {
            return ResultObj.failed("数据信息不存在，请稍后重试。");
        }
        if (!dbModel.getVersion().equals(entity.getVersion())) {
            return ResultObj.failed("数据已过期，请刷新后重试。");
        }
        // 马上更新数据库版本号
        entity.setVersion(dbModel.getVersion() + 1);
        int update = baseMapper.update(entity, new LambdaUpdateWrapper<SysWarningRecord>()
                .eq(SysWarningRecord::getId, entity.getId())
                .eq(SysWarningRecord::getVersion, dbModel.getVersion()));
        if (update > 0) {
            return ResultObj.success();
        } else {
            return ResultObj.failed("更新失败");
        }
    }

    /**
     * Wraps the mapper's return value in a success result whatever it is; operator and orgCode are
     * passed through unchecked.
     */
    @Override
    public ResultObj readAll(String operator, String orgCode) {
        return ResultObj.success(baseMapper.readAll(operator,orgCode));
    }

    /**
     * startTime stays a string here; the mapper handles its format.
     */
    @Override
    public List<WarningRecordCountDto> countByDate(String startTime) {
        return baseMapper.countByDate(startTime);
    }
}
