/*
 * Queue states of a robot from 0 (READY) to 10 (DERAIL), each a numeric code with display text,
 * plus a code-to-text lookup.
 */
package com.qualano.robot.util;

import java.util.HashMap;
import java.util.Map;

public enum QueueStatusEnum {

    /** 待命 **/
    READY(0, "待命"),
    /**执行队列 **/
    RUNNING(1, "正在执行队列"),
    /** 队列完成 **/
    OVER(2, "队列完成"),
    /** 队列挂起**/
    HOLDING(3, "队列挂起"),
    /** 正在充电**/
    CHARGING(4, "正在充电"),
    /** 激光雷达触发 **/
    OBSTACLE(5, "激光雷达触发"),
    /** 紧急停止**/
    STOP(6, "紧急停止"),
    /** 故障**/
    ERROR(7, "故障"),
    /** 位置丢失**/
    LOST(8, "位置丢失"),
    /** 任务失败**/
    FAIL(9, "任务失败"),
    /** 脱轨**/
    DERAIL(10, "脱轨"),
    ;

    /**
     * Built by the static block from every constant, so ROBOT_QUEUE_STATUS.get(5) gives the
     * OBSTACLE text and an unknown code gives null; the 11 entries stay under the 16-slot table's
     * resize threshold of 12.
     */
    public static Map<Integer, String> ROBOT_QUEUE_STATUS = new HashMap<>(16);

    static {
        for (QueueStatusEnum value : QueueStatusEnum.values()) {
            ROBOT_QUEUE_STATUS.put(value.key, value.name);
        }
    }

    private Integer key;
    private String name;

    QueueStatusEnum(Integer key, String name) {
        this.key = key;
        this.name = name;
    }

    public Integer getKey() {
        return key;
    }

    public String getName() {
        return name;
    }


}
