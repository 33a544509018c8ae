package com.qualano.robot.service;

import com.qualano.robot.component.ResultObj;
import com.qualano.robot.dto.jaka.CartesianPoseDto;
import com.qualano.robot.dto.jaka.JointMoveDto;
import com.qualano.robot.dto.jaka.JointValueDto;
import com.qualano.robot.dto.jaka.KineInverseDto;
import com.qualano.robot.dto.jaka.LinearMoveDto;
import com.qualano.robot.dto.jaka.RobotStatusDto;

/**
 * 节卡SDK接口
 */
public interface JakaService {

    /**
     * 机械臂直线移动到指定点
     * @param linearMoveDto
     * @return
     */
    ResultObj linearMove(LinearMoveDto linearMoveDto);

    /**
     * 获取末端位置姿态
     * @return
     */
    ResultObj<CartesianPoseDto>  getTcpPosition();
    /**
     * 获取节卡机器人状态
     * @return
     */
    ResultObj<RobotStatusDto> getRobotStatus();
    /**
     * 获取节卡运动学逆解
     * @return
     */
    ResultObj<JointValueDto> kineInverse(KineInverseDto dto);


    /**
     * 控制节卡关节移动
     * @param jointMoveDto
     * @return
     */
    ResultObj jointMove(JointMoveDto jointMoveDto);

    /**
     * 判断是否到位
     * @return
     */
    ResultObj isInPos();

    /**
     * 判断节卡是否异常
     * @param ip
     * @return
     */
    boolean jakaErrorStatus(String ip);

    /**
     * 节卡异常重置
     */
    void resetErrorStatus(String ip);

}
