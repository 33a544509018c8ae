/*
 * Serves patrol record items. Most methods pass straight to CheckRecordItemDao, and three add
 * logic of their own. The update applies the version-checked write used across these services. The
 * robot lookup computes a two-month time window around the current moment before querying. The
 * summary picks a daily, monthly or yearly aggregate query from a mode string. Export and
 * statistics methods return DTO rows rather than CheckRecordItem entities.
 */
package com.qualano.robot.service.impl;

import cn.hutool.core.date.DatePattern;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.dto.CheckRecordItemDto;
import com.qualano.robot.dto.HxRecordExcelDto;
import com.qualano.robot.dto.HxRecordItemExcelDto;
import com.qualano.robot.dto.zm.ItemStatisticsDto;
import com.qualano.robot.entity.CheckRecordItem;
import com.qualano.robot.mapper.CheckRecordItemDao;
import com.qualano.robot.service.CheckRecordItemService;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.springframework.stereotype.Service;

/**
 * 巡检记录项目表 服务实现类
 */
@Service
public class CheckRecordItemServiceImpl extends ServiceImpl<CheckRecordItemDao, CheckRecordItem> implements CheckRecordItemService {

    @Override
    public List<CheckRecordItem> findByModelPage(Page p, CheckRecordItem model) {
        return baseMapper.findByModelPage(p, model);
    }

    @Override
    public ResultObj updateEntityById(CheckRecordItem model) {
        if (model.getVersion() == null) {
            return ResultObj.failed("参数[版本号-version]不能为空");
        }
        CheckRecordItem dbModel = baseMapper.selectById(model.getId());
        if (dbModel == null) {
            return ResultObj.failed("数据信息不存在，请稍后重试。");
        }
        // The caller's version must equal the stored one exactly; stored 7 with caller 6 means the
        // caller edited an outdated copy.
        if (!(dbModel.getVersion().equals(model.getVersion()))) {
            return ResultObj.failed("数据已过期，请刷新后重试。");
        }
        // The version sent by the caller is replaced by stored plus one before update writes
        // the row.
        model.setVersion(dbModel.getVersion() + 1);
        // The condition on the old version makes the check and the write one statement, so a write
        // that lands after selectById leaves zero rows updated and yields an update failure.
        if (baseMapper.update(model, new LambdaUpdateWrapper<CheckRecordItem>()
                .eq(CheckRecordItem::getId, model.getId())
                .eq(CheckRecordItem::getVersion, dbModel.getVersion())) > 0) {
            return ResultObj.success();
        }
        return ResultObj.failed("更新失败");
    }

    @Override
    public List<HxRecordExcelDto> findByRecordId(Integer recordId) {
        // Returns HxRecordExcelDto rows, not CheckRecordItem entities.
        return baseMapper.findByRecordId(recordId);
    }

    @Override
    public List<HxRecordItemExcelDto> findExportDataByModel(CheckRecordItem model) {
        return baseMapper.findExportDataByModel(model);
    }

    @Override
    public List<CheckRecordItem> findItemByRecordId(Integer recordId) {
        return baseMapper.findItemByRecordId(recordId);
    }


    @Override
    public List<CheckRecordItemDto> findItemByRobotSn(String robotSn, Integer deviceId, String deviceName) {
        // The window starts one month before now and ends one month after, both formatted as
        // yyyy-MM-dd HH:mm:ss; a call at 10:00 on the 15th spans 10:00 on the 15th of the previous
        // month to 10:00 on the 15th of the next.
        String startTime = DateUtil.format(DateUtil.offsetMonth(DateUtil.date(), -1), DatePattern.NORM_DATETIME_PATTERN);
        // DateUtil.date() is read again here, so start and end come from two separate clock
        // readings a moment apart.
        String endTime = DateUtil.format(DateUtil.offsetMonth(DateUtil.date(), 1), DatePattern.NORM_DATETIME_PATTERN);
        return baseMapper.findItemByRobotSn(robotSn, deviceId, deviceName, startTime, endTime);
    }

    @Override
    public List<CheckRecordItemDto> historyStatistics(List<String> deviceNames, List<String> deviceIds, List<String> checkItems, String start, String end) {
        // All filter lists and the start and end strings are forwarded unchanged, with no parsing
        // or checks here.
        return baseMapper.historyStatistics(deviceNames, deviceIds, checkItems, start, end);
    }

    @Override
    public List<ItemStatisticsDto> summary(List<String> pointNameList, List<String> itemNameList, String mode, String start, String end) {
        List<ItemStatisticsDto> result;
        // StrUtil.isBlank treats null, empty and whitespace-only modes alike, and they all fall
        // back to the daily summary.
        if (StrUtil.isBlank(mode)) {
            result = baseMapper.daySummary(pointNameList, itemNameList, start, end);
        } else {
            // Matching is exact and case-sensitive: "Month" or " day" match none of the three
            // values and end in the empty-list branch.
            if (Objects.equals(mode, "day")) {
                result = baseMapper.daySummary(pointNameList, itemNameList, start, end);
            } else if (Objects.equals(mode, "month")) {
                result = baseMapper.monthSummary(pointNameList, itemNameList, start, end);
            } else if (Objects.equals(mode, "year")) {
                result = baseMapper.yearSummary(pointNameList, itemNameList, start, end);
            } else {
                // An unknown mode returns an immutable empty list without querying, so a caller
                // that adds to the result gets an UnsupportedOperationException.
                return Collections.emptyList();
            }
        }
        return result;
    }

}
