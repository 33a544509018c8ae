/*
 * Mapper for CheckRecordDetail rows belonging to a check record. Besides BaseMapper CRUD and a
 * paged search, it reads a single row by record id and status, rows by record and position id,
 * rows by record id and status, and finish counts.
 */
package com.qualano.robot.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.entity.CheckRecordDetail;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface CheckRecordDetailDao extends BaseMapper<CheckRecordDetail> {
    List<CheckRecordDetail> findByModelPage(Page page, @Param("model")CheckRecordDetail model);
    //获取任务未巡检的点位
    CheckRecordDetail getNextCheckMeter(@Param("recordId") Integer recordId, @Param("status") String status);

    List<CheckRecordDetail> findByPosId(@Param("recordId") Integer recordId, @Param("posId") Integer posId);

    /**
     * Returns one row of counts as a map from column name to value.
     */
    Map<String,Object> getRecordFinishCount(@Param("recordId") Integer recordId);

    List<CheckRecordDetail> findByCheckRecordIdAndStatus(@Param("checkRecordId") Integer checkRecordId,@Param("status") String status);
}
