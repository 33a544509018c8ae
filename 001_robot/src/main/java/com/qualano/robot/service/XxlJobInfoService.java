package com.qualano.robot.service;

import com.qualano.robot.entity.QuartzJob;

/**
 * Declares adding a job from an id and name (returning an Integer), removing one by id, and
 * changing a QuartzJob's task status.
 */
public interface XxlJobInfoService {
    Integer add(Integer id, String name);

    void remove(Integer id);

    void changeTaskStatus(QuartzJob quartzJobs, Integer serviceClient);
}
