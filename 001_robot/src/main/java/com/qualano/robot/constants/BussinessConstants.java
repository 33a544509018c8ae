package com.qualano.robot.constants;

import com.qualano.robot.entity.RobotMapPos;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

/**
 * 业务常量
 */
public class BussinessConstants {

    /**
     * 机器人当前走的站点队列
     * Map<robotSn,Queue<Map<taskId,List<RobotMapPos>>>>
     */
    public static Map<String, Queue<Map<Integer, List<RobotMapPos>>>> ROBOT_TRACE_QRCODE_QUEUE_MAP = Collections.synchronizedMap(new HashMap<>());

    /**
     * 机器人是否在执行充电
     */
    public static Map<String, Boolean> ROBOT_CHARGE_FLAG_MAP = Collections.synchronizedMap(new HashMap<>());
    /**
     * 机器人是否在执行检测中取消自动充电
     */
    public static Map<String, Boolean> ROBOT_CANCEL_AUTO_CHARGE_FLAG_MAP = Collections.synchronizedMap(new HashMap<>(16));

    /**
     * 机器人运动期间，机器人是否取消自动充电标志
     */
    public static Set<String> ROBOT_CANCEL_AUTO_CHARGE_WARNING_SET = Collections.synchronizedSet(new HashSet<>());


    /**
     * 机器人是否执行取消充电,执行导航到站点
     */
    public static Map<String,Boolean> ROBOT_WAITING_CANCEL_CHARGE_FLAG_MAP = Collections.synchronizedMap(new HashMap<>(16));
}
