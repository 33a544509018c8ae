/*
 * Pages TemplateInfo rows that match a filter bound as "model", and bulk-inserts a list, returning
 * the Integer that the insert statement reports.
 */
package com.qualano.robot.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.entity.TemplateInfo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * (TemplateInfo)表数据库访问层
 *
 */
public interface TemplateInfoDao extends BaseMapper<TemplateInfo> {
    List<TemplateInfo> findByModelPage(Page page, @Param("model") TemplateInfo templateInfo);

    Integer batchInsert(List<TemplateInfo> templateInfos);


}
