package com.qualano.robot.service;

import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.entity.CheckRecord;
import com.qualano.robot.entity.QuartzJob;
import com.qualano.robot.entity.RobotManagement;

/**
 * Check record service. The generator methods create records from a scheduled job for one robot
 * and return an Integer.
 */
public interface CheckRecordService {

    /**
     * 根据定时任务生产巡检任务
     * @param model
     * @param robot
     * @return
     */
    Integer generatorTaskRecord(QuartzJob model, RobotManagement robot);

    /**
     * 根据定时任务生成运输记录
     * @param model
     * @param robot
     * @return
     */
    Integer generatorTransPortRecord(QuartzJob model, RobotManagement robot);

    /**
     * 获取任务中点位列表并生产点检记录
     * @param model
     */
    void getTaskPosList(CheckRecord model);
    /**
     * Plain lookup by primary key.
     */
    CheckRecord findById(Integer id);

    /**
     * 修改点检记录信息
     * @param checkRecord
     */
    void update(CheckRecord checkRecord);

    /**
     * 重新生产点检记录
     * @param id
     */
    void reGeneratorRecord(Integer id);

    /**
     * 根据任务id查询未完成的点检记录
     * @param patrolTaskId
     * @param status
     * @return
     */
    CheckRecord findByTaskIdAndStatus(Integer patrolTaskId, String status);

    /**
     * 分页查询
     * @param page
     * @param limit
     * @param model
     * @return
     */
    PageResultEntity<CheckRecord> findByModelPage(Integer page, Integer limit, CheckRecord model);

}
