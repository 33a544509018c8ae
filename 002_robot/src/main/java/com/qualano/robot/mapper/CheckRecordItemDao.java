/*
 * Mapper for CheckRecordItem. Beyond BaseMapper CRUD and a paged model search, it returns rows
 * shaped for Excel export and item lists by record id or by robot within a time window. It also
 * returns statistics over chosen device names, device ids and check items. The day, month and year
 * summaries share one parameter set and all return ItemStatisticsDto rows, so a caller changes
 * granularity only by picking the method.
 */
package com.qualano.robot.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.dto.CheckRecordItemDto;
import com.qualano.robot.dto.HxRecordExcelDto;
import com.qualano.robot.dto.HxRecordItemExcelDto;
import com.qualano.robot.dto.zm.ItemStatisticsDto;
import com.qualano.robot.entity.CheckRecordItem;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CheckRecordItemDao extends BaseMapper<CheckRecordItem> {
    List<CheckRecordItem> findByModelPage(Page page,@Param("model")CheckRecordItem model);

    /**
     * Returns HxRecordExcelDto rows for one record id instead of entities, so the result maps
     * straight into the export DTO.
     */
    List<HxRecordExcelDto> findByRecordId(@Param("id") Integer id);

    /**
     * The filters come from the fields of the model object, and no Page is taken, so the whole
     * matching set is loaded at once.
     */
    List<HxRecordItemExcelDto> findExportDataByModel(@Param("model") CheckRecordItem model);

    List<CheckRecordItem> findItemByRecordId(@Param("checkRecordId") Integer checkRecordId);

    /**
     * A single deviceId and deviceName narrow one robot's items. startTime and endTime are passed
     * as strings, so their format must match what the mapped SQL compares against.
     */
    List<CheckRecordItemDto> findItemByRobotSn(@Param("robotSn") String robotSn,
                                               @Param("deviceId") Integer deviceId,
                                               @Param("deviceName") String deviceName,
                                               @Param("startTime") String startTime,
                                               @Param("endTime") String endTime);

    /**
     * Unlike findItemByRobotSn, this takes device ids as a list of strings, so several devices and
     * check items are queried in one call.
     */
    List<CheckRecordItemDto> historyStatistics(@Param("deviceNames") List<String> deviceNames,
                                               @Param("deviceIds") List<String> deviceIds,
                                               @Param("checkItems") List<String> checkItems,
                                               @Param("startTime") String startTime,
                                               @Param("endTime") String endTime);

    List<ItemStatisticsDto> daySummary(@Param("deviceNames") List<String> deviceNames,
                                       @Param("checkItems") List<String> checkItems,
                                       @Param("startTime") String startTime,
                                       @Param("endTime") String endTime);

    List<ItemStatisticsDto> monthSummary(@Param("deviceNames") List<String> deviceNames,
                                         @Param("checkItems") List<String> checkItems,
                                         @Param("startTime") String startTime,
                                         @Param("endTime") String endTime);

    List<ItemStatisticsDto> yearSummary(@Param("deviceNames") List<String> deviceNames,
                                        @Param("checkItems") List<String> checkItems,
                                        @Param("startTime") String startTime,
                                        @Param("endTime") String endTime);
}
