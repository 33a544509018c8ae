/*
 * Mapper for CheckRecord rows. On top of BaseMapper CRUD it offers a paged model search, a lookup
 * by task id and status, today's task counts for an orgCode, and statistics for a robotSn by hour,
 * by day and as a summary from a start time.
 */
package com.qualano.robot.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.dto.zm.RecordHistoryStatisticsDto;
import com.qualano.robot.dto.zm.RecordSummaryStatisticsDto;
import com.qualano.robot.entity.CheckRecord;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface CheckRecordDao extends BaseMapper<CheckRecord> {
    List<CheckRecord> findByModelPage(Page page,@Param("model")CheckRecord model);

    /**
     * Each map is one result row keyed by column name.
     */
    List<Map<String, Object>> getTodayTaskCount(@Param("orgCode") String orgCode);

    CheckRecord findByTaskIdAndStatus(@Param("taskId") Integer taskId, @Param("status") String status);

    List<RecordHistoryStatisticsDto> statisticsByHours(@Param("robotSn") String robotSn);

    List<RecordHistoryStatisticsDto> statisticsByDays(@Param("robotSn") String robotSn, @Param("offset") Integer offset);

    RecordSummaryStatisticsDto summary(@Param("robotSn") String robotSn, @Param("startTime") String startTime);
}
