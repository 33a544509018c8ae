/*
 * Manages QuartzJob rows through three statements: a paged filtered search, a delete keyed on task
 * id and job status, and a bulk insert of a list.
 */
package com.qualano.robot.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.entity.QuartzJob;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * (QuartzJob)表数据库访问层
 *
 */
public interface QuartzJobDao extends BaseMapper<QuartzJob> {
    List<QuartzJob> findByModelPage(Page page, @Param("model") QuartzJob quartzJob);

    int deleteByTask(@Param("taskId") Integer taskId,@Param("jobStatus") String jobStatus);
    int batchInsert(@Param("list") List<QuartzJob> quartzJobList);
}
