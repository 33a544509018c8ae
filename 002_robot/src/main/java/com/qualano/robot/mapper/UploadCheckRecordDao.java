/*
 * Pages through UploadCheckRecord rows that match a filter object bound as "model"; generic
 * inserts, updates and id lookups come from BaseMapper.
 */
package com.qualano.robot.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.entity.UploadCheckRecord;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * (UploadCheckRecord)表数据库访问层
 *
 */
public interface UploadCheckRecordDao extends BaseMapper<UploadCheckRecord> {
    List<UploadCheckRecord> findByModelPage(Page page, @Param("model") UploadCheckRecord uploadCheckRecord);

}
