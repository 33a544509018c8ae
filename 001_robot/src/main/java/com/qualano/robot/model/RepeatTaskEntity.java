/*
 * Mutable holder for a repeat-task schedule: the full task list, the index of the task being run,
 * and a list of waiting tasks. The fields are public as well as having accessors, so both paths
 * read and write the same state.
 */
package com.qualano.robot.model;

import java.util.List;

public class RepeatTaskEntity {

    // 总的重复任务
    public List<RepeatTaskTypeDto> totalTask;

    // 当前执行task
    public Integer currentTaskIndex;

    // 等待队列
    public List<RepeatTaskTypeDto> waitTask;

    public List<RepeatTaskTypeDto> getTotalTask() {
        return totalTask;
    }

    public void setTotalTask(List<RepeatTaskTypeDto> totalTask) {
        this.totalTask = totalTask;
    }

    /**
     * Boxed Integer, so it is null until set; callers that unbox it to index totalTask must set it
     * first.
     */
    public Integer getCurrentTaskIndex() {
        return currentTaskIndex;
    }

    public void setCurrentTaskIndex(Integer currentTaskIndex) {
        this.currentTaskIndex = currentTaskIndex;
    }

    public List<RepeatTaskTypeDto> getWaitTask() {
        return waitTask;
    }

    public void setWaitTask(List<RepeatTaskTypeDto> waitTask) {
        this.waitTask = waitTask;
    }
}
