/*
 * Lists the patrol steps of one template within an organisation code by passing both values
 * unchanged to TemplatePatrolStepDao.
 */
package com.qualano.robot.service.impl;

import com.qualano.robot.dao.TemplatePatrolStepDao;
import com.qualano.robot.entity.TemplatePatrolStep;
import com.qualano.robot.service.TemplatePatrolStepService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TemplatePatrolStepServiceImpl implements TemplatePatrolStepService {

    @Autowired
    private TemplatePatrolStepDao templatePatrolStepDao;


    @Override
    public List<TemplatePatrolStep> findByTemplateId(Integer templateId, String orgCode) {
        return templatePatrolStepDao.getStepByTemplate(templateId,orgCode);
    }
}
