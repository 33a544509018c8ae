/*
 * Lists TemplatePatrolStep rows for a template id within an org code.
 */
package com.qualano.robot.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.qualano.robot.entity.TemplatePatrolStep;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * (TemplatePatrolStep)表数据库访问层
 *
 */
public interface TemplatePatrolStepDao extends BaseMapper<TemplatePatrolStep> {
    /**
     * The argument is named taskId in Java but bound as "templateId", so the SQL must use the
     * latter.
     */
    List<TemplatePatrolStep> findByStepByTemplateId(@Param("templateId") Integer taskId, @Param("orgCode") String orgCode);

}
