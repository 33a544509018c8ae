/*
 * Holds process-wide shared state in public static collections, keyed mostly by robot serial
 * number or lift IP, through which patrol code and the lift threads exchange flags and data. They
 * are plain HashMap and HashSet fields with no locking of their own, so coordination between
 * threads is left to callers.
 */
package com.qualano.robot.util;

import com.qualano.robot.dto.LiftStatusDto;
import com.qualano.robot.entity.RobotMapPos;
import com.qualano.robot.model.PatrolledEvent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;

/**
 * LIFT_HOLD_OPEN_FLAG and LIFT_GET_STATUS_FLAG are keyed by a lift's outside IP; the lift threads
 * read an absent key as false and stop once their flag turns false. LIFT_STATUS, under the same
 * key, holds the latest successful poll and is cleared after a failed one.
 */
public class RobotPatrolUtil {

    /**
     * key: robotSn
     * val: patrolledEvent
     */
    public static Map<String, PatrolledEvent> ROBOT_PATROLLED_EVENT_DATA = new HashMap<>();

    /**
     * key: 机器sn
     * val: patrolId
     */
    public static Map<String, Integer> ROBOT_PAUSE_RECORD = new HashMap<>();


    /**
     * key: 机器sn
     * val: Class
     */
    public static Map<String, Class> ROBOT_ACTION_CLASS = new HashMap<>();

    /**
     * 暂时存放扫到二维码位置信息
     */
    public static Set<Integer> ROBOT_RECORD_DETAIL_SET = new HashSet<>();
    /**
     * 暂时存放扫到二维码位置信息, 如果巡逻进行中有告警，则将告警信息存进来
     */
    public static Set<Integer> ROBOT_RECORD_DETAIL_ALARM_SET = new HashSet<>();


    /**
     * key: robotSn
     */
    public static Map<String, RobotMapPos> LAST_QUEUE_END_POS = new HashMap<>();



    /**
     * 电梯保持开门key：
     */
    public static Map<String, Boolean> LIFT_HOLD_OPEN_FLAG = new HashMap<>();
    /**
     * 电梯状态获取key：
     */
    public static Map<String, Boolean> LIFT_GET_STATUS_FLAG = new HashMap<>();

    /**
     * 每机器对外电梯ip
     */
    public static Map<String,String> ROBOT_SN_LIFT_OUTSIDE_IP = new HashMap<>();

    /**
     * 电梯状态
     */
    public static Map<String, LiftStatusDto> LIFT_STATUS = new HashMap<>();

    public static Map<String, Boolean> ROBOT_WAIT_LIFT_FLAG = new HashMap<>();

    public static Map<String, Boolean> ROBOT_WAIT_CHANGE_MAP_FLAG = new HashMap<>();
    public static Map<String, Boolean> ROBOT_WAIT_SET_POS_FLAG = new HashMap<>();



    /**
     * 开启省电模式后拟定定位点
     */
    public static Map<String , RobotMapPos> SEC_LOCATION_FAKE_POS = new HashMap<>();


    /**
     * 联动报警携带之前巡航数据进入巡逻逻辑
     */
    public static Map<String, Boolean> ROBOT_DOING_CHECK = new HashMap<>();


    public static Map<String, ScheduledFuture<?>> ROBOT_SCHEDULED_FUTURE = new HashMap<>();

}
