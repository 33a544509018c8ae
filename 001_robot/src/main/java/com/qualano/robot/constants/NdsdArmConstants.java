package com.qualano.robot.constants;

import com.qualano.robot.util.RealManStatusThread;

import java.util.HashMap;

/**
 * 机械臂常量
 */
public class NdsdArmConstants {

    /**
     * 机器人机械臂状态接口轮询
     */
    public static HashMap<String, RealManStatusThread> ARM_STATUS_THREAD_MAP = new HashMap<>(4);

}
