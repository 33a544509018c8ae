/*
 * Finds and updates scheduled jobs, and lists all jobs for one robot serial.
 */
package com.qualano.robot.service;

import com.qualano.robot.entity.QuartzJob;

import java.util.List;

public interface QuartzJobService {

    public QuartzJob findById(Integer patrolJobId);
    public void update(QuartzJob model);
    List<QuartzJob> findByRobotALLJob(String robotSn);
}
