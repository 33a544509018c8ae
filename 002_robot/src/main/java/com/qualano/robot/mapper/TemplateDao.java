/*
 * Pages filtered Template rows and fetches one Template by id through its own statement.
 */
package com.qualano.robot.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.entity.Template;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * (Template)表数据库访问层
 *
 */
public interface TemplateDao extends BaseMapper<Template> {

    List<Template> findByModelPage(Page page, @Param("model") Template template);

    /**
     * The Java argument templateId is bound under the name "id".
     */
    Template getById(@Param("id") Integer templateId);

}
