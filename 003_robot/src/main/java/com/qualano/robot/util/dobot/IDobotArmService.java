/*
 * Declares the arm operations that callers use, each addressed by the arm's IP, covering
 * connection, enable and power, status and TCP reads, joint, linear and jog motion, stops,
 * kinematics, tool selection and extended commands.
 */
package com.qualano.robot.util.dobot;

import com.qualano.robot.util.dobot.dto.CartesianPoseDto;
import com.qualano.robot.util.dobot.dto.CmdEquipmentDto;
import com.qualano.robot.util.dobot.dto.DevicesParamsDto;
import com.qualano.robot.util.dobot.dto.IEquipmentPosition;
import com.qualano.robot.util.dobot.dto.JointValueDto;
import com.qualano.robot.util.dobot.dto.KineInverseDto;
import com.qualano.robot.util.dobot.dto.LinearMoveDto;
import com.qualano.robot.util.dobot.dto.SetToolIdDto;
import com.qualano.robot.util.dobot.exception.UnsupportedOprException;

public interface IDobotArmService {
    /**
     * connect
     */
    default boolean connect(String ip) {
        // Implementations that do not override connect fail with UnsupportedOprException, so
        // callers must not assume every implementation can open connections.
        throw new UnsupportedOprException("连接机械臂");
    }

    /**
     * 使能或下使能，enabled 为 0 时清错并使能
     */
    boolean enableDevice(String ip, Integer enabled);

    /**
     * 查询状态(位置)
     */
    DevicesParamsDto getCurrentStatus(String ip);

    /**
     * 紧急停止
     */
    boolean emergencyStop(String ip);

    /**
     * 停止当前运动
     */
    boolean motionAbort(String ip);

    /**
     * 关节运动到指定位置
     */
    boolean moveByPosition(String ip, IEquipmentPosition position);


    /**
     * 直线运动
     */
    boolean linearMove(LinearMoveDto move, String ip);

    /**
     * 获取TCP位置
     */
    CartesianPoseDto getTcpPosition(String ip);

    /**
     * 坐标to角度（kineInverse：true 或为空）
     * 角度to坐标（kineInverse：false）
     */
    JointValueDto kineInverse(KineInverseDto param, String ip);

    /**
     * 点动，num 为关节序号(从0开始)，负数时停止；direction 大于 0 为正向
     */
    boolean jog(String ip, int num, int direction);

    /**
     * 按 index 置位工具数字输出
     */
    boolean setToolId(String ip, SetToolIdDto dto);

    /**
     * 扩展命令
     */
    boolean executeCmd(String ip, CmdEquipmentDto dto);

    /**
     * Returns false when the implementation has no dashboard connection for this IP.
     */
    boolean powerOn(String ip);

    /**
     * Clears errors only; enableDevice with 0 also enables the arm.
     */
    boolean clearError(String ip);

}
