/*
 * Looks up and registers job groups by app name and adds or updates job definitions. Each call is
 * passed directly to JobDao, which does all the work.
 */
package com.qualano.robot.service.impl;

import com.qualano.robot.dao.JobDao;
import com.qualano.robot.model.XxlJobGroup;
import com.qualano.robot.model.XxlJobInfo;
import com.qualano.robot.service.JobService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JobServiceImpl implements JobService {

    @Autowired
    private JobDao jobDao;

    @Override
    public XxlJobGroup findByAppName(String appName) {
        return jobDao.findByAppName(appName);
    }

    /**
     * Whether an existing group is reused or a new one is created is decided in the DAO.
     */
    @Override
    public XxlJobGroup checkAndAddAppName(String title, String appName) {
        return jobDao.checkAndAddAppName(title, appName);
    }

    @Override
    public Boolean addOrUpdateJob(XxlJobInfo xxlJobInfo) {
        return jobDao.addOrUpdate(xxlJobInfo);
    }
}
