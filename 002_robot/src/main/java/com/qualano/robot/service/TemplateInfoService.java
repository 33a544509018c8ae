/*
 * Adds a batch insert that returns an Integer, a paged list query and a ResultObj update to the
 * generic MyBatis-Plus template info service.
 */
package com.qualano.robot.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.TemplateInfo;

import java.util.List;

/**
 * 巡检模板 服务接口
 */
public interface TemplateInfoService extends IService<TemplateInfo> {

    Integer batchInsert(List<TemplateInfo> list);

    List<TemplateInfo> findByModelPage(Page p, TemplateInfo model);

    ResultObj updateEntityById(TemplateInfo model);
}
