/*
 * Pairs a QuartzJob with the status it should change to; status is a boxed Integer, so it is null
 * when not supplied.
 */
package com.qualano.robot.dto;

import com.qualano.robot.entity.QuartzJob;

public class ChangeXxlJobStatusDto {

    private QuartzJob quartzJob;
    private Integer status;

    public QuartzJob getQuartzJob() {
        return quartzJob;
    }

    public void setQuartzJob(QuartzJob quartzJob) {
        this.quartzJob = quartzJob;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
