/*
 * Carries the id of a patrol check-record result for adding a job, and that id stays null until
 * set.
 */
package com.qualano.robot.dto.patrolTask;

import io.swagger.annotations.ApiModelProperty;

public class DashboardAddJobDto {

    @ApiModelProperty("巡检记录结果id")
    private Integer checkRecordId;

    public Integer getCheckRecordId() {
        return checkRecordId;
    }

    public void setCheckRecordId(Integer checkRecordId) {
        this.checkRecordId = checkRecordId;
    }
}
