/*
 * Looks up TemplatePatrolStep rows for one template and org code through TemplatePatrolStepDao.
 */
package com.qualano.robot.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.qualano.robot.entity.TemplatePatrolStep;
import com.qualano.robot.mapper.TemplatePatrolStepDao;
import com.qualano.robot.service.TemplatePatrolStepService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 巡检任务巡检步骤表 服务实现类
 * </p>
 */
@Service
public class TemplatePatrolStepServiceImpl extends ServiceImpl<TemplatePatrolStepDao, TemplatePatrolStep> implements TemplatePatrolStepService {

    /**
     * Delegates to the mapper method findByStepByTemplateId, whose name differs from this one;
     * both arguments pass through unchanged.
     */
    @Override
    public List<TemplatePatrolStep> findStepByTemplateId(Integer templateId,String orgCode) {
        return baseMapper.findByStepByTemplateId(templateId,orgCode);
    }


}
