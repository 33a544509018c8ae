/*
 * Declares one lookup: the TemplatePatrolStep list for a checkItemId and uuid pair.
 */
package com.qualano.robot.service;

import com.qualano.robot.entity.TemplatePatrolStep;

import java.util.List;

public interface TemplatePatrolStepService {
    List<TemplatePatrolStep> findByTemplateId(Integer checkItemId ,String uuid);
}
