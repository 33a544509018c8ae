/*
 * Adds a paged list query and an update that returns a ResultObj to the generic MyBatis-Plus
 * template service.
 */
package com.qualano.robot.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.Template;

import java.util.List;

/**
 * 模板表 服务接口
 */
public interface TemplateService extends IService<Template> {

    List<Template> findByModelPage(Page p, Template model);

    ResultObj updateEntityById(Template template);
}
