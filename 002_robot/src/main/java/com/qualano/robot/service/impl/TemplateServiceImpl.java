/*
 * Service for Template records: paged lookup, and a version-checked update that logs the entity's
 * control equipment value before writing.
 */
package com.qualano.robot.service.impl;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.Template;
import com.qualano.robot.mapper.TemplateDao;
import com.qualano.robot.service.TemplateService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 巡检模板表 服务实现类
 * </p>
 */
@Service
public class TemplateServiceImpl extends ServiceImpl<TemplateDao, Template> implements TemplateService {
    /**
     * Logger for this class, used only by updateEntityById.
     */
    private static final Logger log = org.slf4j.LoggerFactory.getLogger(TemplateServiceImpl.class);

    @Override
    public List<Template> findByModelPage(Page page, Template model) {
        return baseMapper.findByModelPage(page, model);
    }

    /**
     * The version must be present and equal the stored one. The write then sets version to stored
     * + 1 and matches on id and the stored version, so if another update wins first, no row
     * matches and the failure result is returned. Example: stored 2, sent 2, so it is written as 3
     * where version = 2.
     */
    @Override
    public ResultObj updateEntityById(Template entity) {
        if (entity.getVersion() == null) {
            return ResultObj.failed("参数[版本号-version]不能为空");
        }
        Template dbModel = baseMapper.selectById(entity.getId());
        if (dbModel == null) {
            return ResultObj.failed("数据信息不存在，请稍后重试。");
        }
        if (!dbModel.getVersion().equals(entity.getVersion())) {
            return ResultObj.failed("数据已过期，请刷新后重试。");
        }
        // 马上更新数据库版本号
        entity.setVersion(dbModel.getVersion() + 1);
        // Logged at info level on each update that passes the version checks.
        log.info(entity.getControlEquipment());
        if(baseMapper.update(entity, new LambdaUpdateWrapper<Template>()
                .eq(Template::getId, entity.getId())
                .eq(Template::getVersion, dbModel.getVersion())) > 0) {
            return ResultObj.success();
        } else {
            return ResultObj.failed("更新失败");
        }
    }
}
