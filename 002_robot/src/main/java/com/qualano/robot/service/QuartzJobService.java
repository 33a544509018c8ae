package com.qualano.robot.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.QuartzJob;

import java.util.List;

/**
 * <p>
 * 定时任务表 服务类
 * </p>
 */
public interface QuartzJobService extends IService<QuartzJob> {

    /**
     * 根据id更改实体
     * @param oRequest
     * @return ResultObj
     */
    ResultObj updateEntityById(QuartzJob oRequest);

    /**
     * obj分装为条件分页查询信息
     * @param p
     * @param obj
     * @return 结果集合
     */
    List<QuartzJob> findByModelPage(Page p, QuartzJob obj);

    /**
     * 删除指定任务的定时任务
     * @param taskId
     * @param period
     * @return
     */
    int deleteByTask(Integer taskId, String period);

    /**
     * 批量插入定时任务
     * @param quartzJobs
     * @return
     */
    int batchInsert(List<QuartzJob> quartzJobs);
}
