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
     * @param p
     * @param obj
     * @return
     */
    List<CheckRecord> findByModelPage(Page p, CheckRecord obj);

    /**
     * 统计今日巡检任务数量
     *
     * @param robotSn
     * @return
     */
    List<Map<String, Object>> getTodayTaskCount(String robotSn);

    /**
     * 根据id修改
     * @param oRequest
     * @return
     */
    ResultObj updateEntityById(CheckRecord oRequest);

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
     * @param startTime 开始时间 YYYY-MM-DD HH:mm:ss
     * @param endTime 结束时间 YYYY-MM-DD HH:mm:ss
     * @return List<RecordHistoryStatisticsDto>
     */
    List<RecordHistoryStatisticsDto> statistics(String startTime, String endTime);

    /**
     * 结果汇总-今日巡检和历史巡检数据
     * @param today 今日开始时间 YYYY-MM-DD HH:mm:ss
     * @param current 结束时间 YYYY-MM-DD HH:mm:ss
     * @return RecordSummaryStatisticsDto
     */
    RecordSummaryStatisticsDto summary(String today, String current);
}
