/*
 * Implements RobotManagementDao with three methods that log an error and return null, ignoring the
 * robotSn, status and map code arguments. A null from changeOnlineStatus or changeMap therefore
 * means nothing was written.
 */
package com.qualano.robot.fallback;

import com.qualano.robot.dao.RobotManagementDao;
import com.qualano.robot.entity.RobotManagement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class RobotManagementDaoFallBack implements RobotManagementDao {
    private static final Logger log = LoggerFactory.getLogger(RobotManagementDaoFallBack.class);

    @Override
    public RobotManagement findByRobotSn(String robotSn) {
        log.error("RobotManagementDaoFallBack findByRobotSn return null");
        return null;
    }

    @Override
    public RobotManagement changeOnlineStatus(String robotSn, String onlineStatus, String workStatus) {
        log.error("RobotManagementDaoFallBack changeOnlineStatus return null");
        return null;
    }

    @Override
    public RobotManagement changeMap(String robotSn, String mapCode) {
        log.error("RobotManagementDaoFallBack changeMap return null");
        return null;
    }
}
