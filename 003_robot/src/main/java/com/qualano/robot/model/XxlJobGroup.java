package com.qualano.robot.model;

import lombok.Data;

/**
 * An executor group on xxl-job-admin, found or added by app name and title.
 */
@Data
public class XxlJobGroup {

    private Integer id;

    private String appName;

    private String title;
}
