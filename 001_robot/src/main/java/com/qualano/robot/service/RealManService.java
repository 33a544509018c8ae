package com.qualano.robot.service;

/**
 * RealMan arm control. Each call targets the arm of the given robot SN.
 */
public interface RealManService {
    /**
     * 上使能
     * @param robotSn
     */
    void setArmOn(String robotSn);

    /**
     * 移动机械臂关节
     * @param robotSn
     * @param axis
     * @param speed
     */
    void moveJoints(String robotSn, Integer axis, int speed);

    /**
     * 停止机械臂
     * @param robotSn
     */
    void stop(String robotSn);

    /**
     * 暂停机械臂
     * @param robotSn
     */
    void setArmPause(String robotSn);

    /**
     * 机械臂继续
     * @param robotSn
     */
    void setArmContinue(String robotSn);
}
