/*
 * Pages filtered TemplateCheck rows and inserts a list of them in one call.
 */
package com.qualano.robot.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.entity.TemplateCheck;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * (TemplateCheck)表数据库访问层
 *
 */
public interface TemplateCheckDao extends BaseMapper<TemplateCheck> {
    List<TemplateCheck> findByModelPage(Page page, @Param("model") TemplateCheck templateCheck);

    /**
     * The unnamed list is visible to the statement as "list" or "collection".
     */
    Integer batchInsert(List<TemplateCheck> templateChecks);
}
