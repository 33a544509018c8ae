/*
 * Adds one lookup of template patrol steps by template id and a type string to the generic
 * service.
 */
package com.qualano.robot.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.qualano.robot.entity.TemplatePatrolStep;

import java.util.List;

public interface TemplatePatrolStepService extends IService<TemplatePatrolStep> {
    List<TemplatePatrolStep> findStepByTemplateId(Integer templateId, String type);
}
