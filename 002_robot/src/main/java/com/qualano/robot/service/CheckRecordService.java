package com.qualano.robot.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.dto.zm.RecordHistoryStatisticsDto;
import com.qualano.robot.dto.zm.RecordSummaryStatisticsDto;
import com.qualano.robot.entity.CheckRecord;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 巡检历史记录表，机器人完成一次巡检计划后，平台保存本次巡检记录。 服务类
 * </p>
 */
public interface CheckRecordService extends IService<CheckRecord> {

    /**
     * 根据对象int和page查询
     * @param page
     * @param model
     * @return
     */
    List<CheckRecord> findByModelPage(Page page, CheckRecord model);

    /**
     * 统计今日巡检任务数量
     *
     * @param orgCode
     * @return
     */
    List<Map<String, Object>> getTodayTaskCount(String orgCode);

    /**
     * 根据id修改
     * @param entity
     * @return
     */
    ResultObj updateEntityById(CheckRecord entity);

    /**
     * 根据任务id和状态(枚举值RecordStatus)获取对应巡检记录
     *
     * @param taskId
     * @param status
     * @return
     */
    CheckRecord findByTaskIdAndStatus(Integer taskId, String status);

    /**
     * 巡检历史数据统计（图表）
     *
     * @param robotSn 机器人序列号
     * @param day 统计范围: "today" 按小时, 或 "N-day" 按天 (最近N天)
     * @return List<RecordHistoryStatisticsDto>
     */
    List<RecordHistoryStatisticsDto> statistics(String robotSn, String day);

    /**
     * 结果汇总-今日巡检和历史巡检数据
     * @param robotSn 机器人序列号
     * @param day 统计范围: "today", "N-day", "year" 或 "YYYY-year"
     * @return RecordSummaryStatisticsDto
     */
    RecordSummaryStatisticsDto summary(String robotSn, String day);
}
