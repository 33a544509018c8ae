/*
 * Mapper for CheckRecordFile: BaseMapper CRUD, a paged search from a model object, and a lookup of
 * every file row that shares one fid.
 */
package com.qualano.robot.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.entity.CheckRecordFile;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CheckRecordFileDao extends BaseMapper<CheckRecordFile> {
    List<CheckRecordFile> findByModelPage(Page page, @Param("model")CheckRecordFile model);

    List<CheckRecordFile> getByFid(@Param("fid") Integer fid);
}
