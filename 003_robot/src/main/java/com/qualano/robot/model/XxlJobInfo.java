package com.qualano.robot.model;

import lombok.Data;

/**
 * A job on xxl-job-admin: its group, cron, the executor handler it runs and the handler's
 * parameter (a QuartzJob id for InspectionTask).
 */
@Data
public class XxlJobInfo {

    private Integer id;

    private Integer jobGroup;

    private String cron;

    private String executorHandler;

    private String executorParam;
}
