package com.qualano.robot.service;

import com.qualano.robot.component.ResultObj;
import com.qualano.robot.dto.CheckRecordTaskChangeDto;
import com.qualano.robot.entity.QuartzJob;
import com.qualano.robot.entity.RobotManagement;

/**
 * 业务接口
 */
public interface RobotBusinessService {

    /**
     * 巡检任务执行
     *
     * @param jobId
     * @param checkStatus   是否 校验 执行 条件 (调用 prepareForJob)
     * @param checkRecordId 巡检 记录 id
     * @param checkDayTime  是否 校验 白天 执行 时间段
     * @return
     */
    ResultObj executeJob(Integer jobId, boolean checkStatus, Integer checkRecordId, boolean checkDayTime);

    /**
     * 巡检任务执行前，校验任务合法性，设置巡检参数，初始化
     *
     * @return
     */
    ResultObj prepareForJob(QuartzJob quartzJob, RobotManagement robotManagement, boolean checkDayTime);

    /**
     * 巡检任务执行
     *
     * @param jobId
     * @return
     */
    ResultObj executeJobWaitForTask(Integer jobId);

    /**
     * 将消息发送到队列
     * @param robotSn
     * @param taskIds  逗号 分隔 的 任务 id
     * @param taskType
     * @return
     */
    ResultObj addRepeatTask(String robotSn, String taskIds, Integer taskType);

    /**
     * 删除消息队列
     * @param robotSn
     * @param taskIds  逗号 分隔 的 任务 id
     * @return
     */
    ResultObj deleteRepeatTask(String robotSn, String taskIds);

    /**
     * 执行消息队列的任务
     * @param robotSn
     * @return
     */
    ResultObj doNextRepeatTask(String robotSn);

    /**
     * 任务状态管理
     * @param dto
     * @return
     */
    ResultObj doTaskStatusChange(CheckRecordTaskChangeDto dto);

    /**
     * 改变任务状态
     * @param robotSn
     */
    void changeTaskStatus(String robotSn,Integer checkRecordId,String status,String remark);
}
