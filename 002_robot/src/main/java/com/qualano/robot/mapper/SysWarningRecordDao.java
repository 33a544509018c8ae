/*
 * Pages filtered SysWarningRecord rows, updates records for an operator and org code through
 * readAll, and counts records from a start time into WarningRecordCountDto rows.
 */
package com.qualano.robot.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.dto.zm.WarningRecordCountDto;
import com.qualano.robot.entity.SysWarningRecord;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * (SysWarningRecord)表数据库访问层
 *
 */
public interface SysWarningRecordDao extends BaseMapper<SysWarningRecord> {
    List<SysWarningRecord> findByModelPage(Page page, @Param("model") SysWarningRecord sysWarningRecord);

    /**
     * The int result is the number of rows the statement reports as affected.
     */
    int readAll(@Param("operator") String operator, @Param("orgCode") String orgCode);

    /**
     * startTime is passed as a String, so its format must match whatever the SQL compares it with.
     */
    List<WarningRecordCountDto> countByDate(@Param("startTime") String startTime);
}
