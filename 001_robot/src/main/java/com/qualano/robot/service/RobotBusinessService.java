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
     * @param isRepeat
     * @return
     */
    ResultObj executeJob(Integer jobId, boolean isRepeat, Integer taskId, boolean fromTaskSystem);

    /**
     * 巡检任务执行前，校验任务合法性，设置巡检参数，初始化
     *
     * @return
     */
    ResultObj prepareForJob(QuartzJob quartzJob, RobotManagement robotManagement, boolean isRepeat);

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
     * @param jobId
     * @return
     */
    ResultObj addRepeatTask(String robotSn, String jobId, Integer taskId);

    /**
     * 删除消息队列
     * @param robotSn
     * @param jobId
     * @return
     */
    ResultObj deleteRepeatTask(String robotSn, String jobId);

    /**
     * 执行消息队列的任务
     * @param robotSn
     * @return
     */
    ResultObj doNextRepeatTask(String robotSn);

    /**
     * 任务状态管理
     * @param checkRecordNotice
     * @return
     */
    ResultObj doTaskStatusChange(CheckRecordTaskChangeDto checkRecordNotice);

    /**
     * 改变任务状态
     * @param robotSn
     */
    void changeTaskStatus(String robotSn,Integer jobId,String taskId,String status);
}
