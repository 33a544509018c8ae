/*
 * Reads and updates job records and builds per-robot statistics, with every query going to
 * CheckRecordDao. Updates use an optimistic version check: the stored row is read first, its
 * version is compared with the caller's, and the write only applies if that version is still
 * stored. The statistics methods turn a day selector string into mapper parameters. They replace
 * an empty result with a zero-filled DTO so callers always get a row to render. The percentages
 * are computed here in Java, not by the query.
 */
package com.qualano.robot.service.impl;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.dto.zm.RecordHistoryStatisticsDto;
import com.qualano.robot.dto.zm.RecordSummaryStatisticsDto;
import com.qualano.robot.entity.CheckRecord;
import com.qualano.robot.mapper.CheckRecordDao;
import com.qualano.robot.service.CheckRecordService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 作业记录表(车端、大屏)Service业务层实现
 *
 */
@Service
public class CheckRecordServiceImpl extends ServiceImpl<CheckRecordDao, CheckRecord> implements CheckRecordService {

    private static final Logger log = LoggerFactory.getLogger(CheckRecordServiceImpl.class);

    @Override
    public List<CheckRecord> findByModelPage(Page page, CheckRecord model) {
        return this.baseMapper.findByModelPage(page, model);
    }

    @Override
    public ResultObj updateEntityById(CheckRecord entity) {
        // A version is required and must match the stored row; the new version is built
        // from the stored row.
        if (entity.getVersion() == null) {
            return ResultObj.failed("参数[版本号-version]不能为空");
        }
        CheckRecord dbModel = baseMapper.selectById(entity.getId());
        if (dbModel == null) {
            return ResultObj.failed("数据信息不存在，请稍后重试。");
        }
        if (!Objects.equals(entity.getVersion(), dbModel.getVersion())) {
            return ResultObj.failed("数据已被修改，请刷新后重试。");
        }
        // A record whose stored status is finished stays finished whatever status the caller
        // sends, so an update cannot move it back to another state.
        if (Objects.equals(dbModel.getStatus(), CheckRecord.JOB_STATUS_FINISHED)) {
            entity.setStatus(CheckRecord.JOB_STATUS_FINISHED);
        }
        entity.setVersion(dbModel.getVersion() + 1);
        // The WHERE clause repeats the stored version, so if another writer changed it between the
        // read and this write, no row matches and the caller gets 更新失败. Example: stored version 3,
        // caller sends 3, and the row is written with version 4 only while it still holds 3.
        if (this.baseMapper.update(entity, new LambdaUpdateWrapper<CheckRecord>()
                .eq(CheckRecord::getId, entity.getId())
                .eq(CheckRecord::getVersion, dbModel.getVersion())) > 0) {
            return ResultObj.success();
        }
        return ResultObj.failed("更新失败");
    }

    @Override
    public CheckRecord findByTaskIdAndStatus(Integer taskId, String status) {
        return this.baseMapper.findByTaskIdAndStatus(taskId, status);
    }

    @Override
    public List<RecordHistoryStatisticsDto> statistics(String robotSn, String day) {
        List<RecordHistoryStatisticsDto> list;
        // The selector is either today, which groups by hour, or a string whose text before the
        // first hyphen is a whole number of days, e.g. 7-day gives 7. A first part that is not
        // numeric makes Integer.valueOf throw NumberFormatException.
        if (Objects.equals(day, "today")) {
            list = this.baseMapper.statisticsByHours(robotSn);
        } else {
            String[] split = day.split("-");
            list = this.baseMapper.statisticsByDays(robotSn, Integer.valueOf(split[0]));
        }
        // 如果没有数据，则构造一个空白数据
        if (list == null || list.isEmpty()) {
            // The placeholder row keeps the caller's selector as its day, with hour 0 and every
            // count zero, so a chart still gets one point.
            RecordHistoryStatisticsDto dto = new RecordHistoryStatisticsDto();
            dto.setDay(day);
            dto.setHour("0");
            dto.setTotalNum(0);
            dto.setNormalNum(0);
            dto.setAbnormalNum(0);
            dto.setTotalDevNum(0);
            dto.setNormalDevNum(0);
            dto.setAbnormalDevNum(0);
            dto.setTotalItemNum(0);
            dto.setNormalItemNum(0);
            dto.setAbnormalItemNum(0);
            list = new ArrayList<>();
            list.add(dto);
        }
        return list;
    }

    @Override
    public RecordSummaryStatisticsDto summary(String robotSn, String day) {
        String startTime = null;
        RecordSummaryStatisticsDto result = null;
        // A blank selector, or one matching none of the branches, leaves startTime null when it is
        // passed to the mapper.
        if (!StrUtil.isBlank(day)) {
            if (Objects.equals(day, "today")) {
                startTime = DateUtil.format(DateUtil.beginOfDay(new Date()), "yyyy-MM-dd HH:mm:ss");
            } else if (day.contains("-day")) {
                String[] split = day.split("-");
                startTime = DateUtil.format(DateUtil.beginOfDay(DateUtil.offsetDay(new Date(), -Integer.parseInt(split[0]))), "yyyy-MM-dd HH:mm:ss");
            } else if (Objects.equals(day, "year")) {
                startTime = DateUtil.format(DateUtil.beginOfYear(new Date()), "yyyy-MM-dd HH:mm:ss");
            } else if (day.contains("-year")) {
                String[] split = day.split("-");
                startTime = split[0] + "-01-01 00:00:00";
            }
        }
        result = this.baseMapper.summary(robotSn, startTime);
        // With no row from the mapper every count is zero and hour is empty, which makes both
        // proportions below come out as 0.
        if (result == null) {
            result = new RecordSummaryStatisticsDto();
            result.setHour("");
            result.setTotalNum(0);
            result.setNormalNum(0);
            result.setAbnormalNum(0);
            result.setTotalDevNum(0);
            result.setNormalDevNum(0);
            result.setAbnormalDevNum(0);
            result.setTotalItemNum(0);
            result.setNormalItemNum(0);
            result.setAbnormalItemNum(0);
        }
        // day is set after the fallback, so both the mapper's row and the placeholder echo the
        // caller's selector.
        result.setDay(day);
        // One decimal, rounded half up: 2 normal of 3 gives 200/3, which is 66.7.
        result.setNormalProportion(result.getTotalNum() == 0 ? 0 : BigDecimal.valueOf(result.getNormalNum()).multiply(BigDecimal.valueOf(100)).divide(BigDecimal.valueOf(result.getTotalNum()), 1, RoundingMode.HALF_UP).doubleValue()); // 正常百分占比
        // The abnormal share is 100 minus the rounded normal share, so the two always add up to
        // 100, e.g. 66.7 and 33.3.
        result.setAbnormalProportion(result.getTotalNum() == 0 ? 0 : BigDecimal.valueOf(100).subtract(BigDecimal.valueOf(result.getNormalProportion())).divide(BigDecimal.valueOf(1), 1).doubleValue()); // 异常百分占比
        return result;
    }

    @Override
    public List<Map<String, Object>> getTodayTaskCount(String orgCode) {
        return baseMapper.getTodayTaskCount(orgCode);
    }

}
