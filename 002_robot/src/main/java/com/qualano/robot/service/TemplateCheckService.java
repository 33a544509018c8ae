/*
 * Adds a batch insert that returns an Integer, a paged list query and a ResultObj update to the
 * generic MyBatis-Plus template check point service.
 */
package com.qualano.robot.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.TemplateCheck;

import java.util.List;

/**
 * 模板巡检点 服务接口
 */
public interface TemplateCheckService extends IService<TemplateCheck> {

    Integer batchInsert(List<TemplateCheck> list);

    List<TemplateCheck> findByModelPage(Page p, TemplateCheck model);

    ResultObj updateEntityById(TemplateCheck model);
}
