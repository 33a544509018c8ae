package com.qualano.robot.service;

import com.qualano.robot.model.XxlJobGroup;
import com.qualano.robot.model.XxlJobInfo;

/**
 * XXL-JOB group and job maintenance, keyed by application name.
 */
public interface JobService {

    /**
     * 根据应用名称查询
     * @param appName
     * @return
     */
    public XxlJobGroup findByAppName(String appName);

    /**
     * 检查并添加新的应用名称
     * @param appName
     * @return
     */
    public XxlJobGroup checkAndAddAppName(String appName,String appTitle);

    /**
     * 添加或修改定时任务
     * @param xxlJobInfo
     * @return
     */
    public Boolean addOrUpdateJob(XxlJobInfo xxlJobInfo);

}
