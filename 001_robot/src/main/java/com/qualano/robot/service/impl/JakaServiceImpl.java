/*
 * Forwards each robot-arm request to JakaDao and returns its result unchanged. This covers linear
 * and joint moves, reading the tool pose and robot status, inverse kinematics, the in-position
 * check, and reading or resetting a per-robot error flag. No state is kept here, so any ordering
 * between moves and status checks is up to the caller.
 */
package com.qualano.robot.service.impl;

import com.qualano.robot.component.ResultObj;
import com.qualano.robot.dao.JakaDao;
import com.qualano.robot.dto.jaka.CartesianPoseDto;
import com.qualano.robot.dto.jaka.JointMoveDto;
import com.qualano.robot.dto.jaka.JointValueDto;
import com.qualano.robot.dto.jaka.KineInverseDto;
import com.qualano.robot.dto.jaka.LinearMoveDto;
import com.qualano.robot.dto.jaka.RobotStatusDto;
import com.qualano.robot.service.JakaService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JakaServiceImpl implements JakaService {
    @Autowired
    JakaDao jakaDao;

    @Override
    public ResultObj linearMove(LinearMoveDto param) {
        return jakaDao.linearMove(param);
    }

    @Override
    public ResultObj<CartesianPoseDto> getTcpPosition() {
        return jakaDao.getTcpPosition();
    }

    @Override
    public ResultObj<RobotStatusDto> getRobotStatus() {
        return jakaDao.getRobotStatus();
    }

    /**
     * The caller passes the target in a KineInverseDto and gets joint values wrapped in the DAO's
     * ResultObj.
     */
    @Override
    public ResultObj<JointValueDto> kineInverse(KineInverseDto param) {
        return jakaDao.kineInverse(param);
    }

    @Override
    public ResultObj jointMove(JointMoveDto param) {
        return jakaDao.jointMove(param);
    }

    @Override
    public ResultObj isInPos() {
        return jakaDao.isInPos();
    }

    /**
     * Only the two error-status calls take a robot serial number; the motion and status calls
     * carry none.
     */
    @Override
    public boolean jakaErrorStatus(String robotSn) {
        return jakaDao.jakaErrorStatus(robotSn);
    }

    @Override
    public void resetErrorStatus(String robotSn) {
        jakaDao.resetErrorStatus(robotSn);
    }
}
