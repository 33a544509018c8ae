package com.qualano.robot.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.CheckStandardDetail;

import java.util.List;

/**
 * <p>
 * 检测标准明细表，如果某检测项目属于点位表计检测类型，则该类型下包含给表计预设的检测项目或点位。 服务类
 * </p>
 */
public interface CheckStandardDetailService extends IService<CheckStandardDetail> {

    /**
     * 根据对象和page查询
     * @param p
     * @param obj
     * @return
     */
    List<CheckStandardDetail> findByModelPage(Page p, CheckStandardDetail obj);

    /**
     * 根据id修改
     * @param oRequest
     * @return
     */
    ResultObj updateEntityById(CheckStandardDetail oRequest);
}
