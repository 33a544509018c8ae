/*
 * Names Redis keys, each with a Chinese description. Only the key string is exposed through a
 * getter, and two of the keys end with a colon.
 */
package com.qualano.robot.util;

public enum RedisKeyEnum {
    REDIS_TASK_WAIT_LIST("task_wait_list","任务执行等待队列"),
    REDIS_ROBOT_MOVE_SPEED("robot_move_speed","机器人速度"),

    REDIS_ROBOT_TASK_QUEUE("robot_task_queue","转运机器人-任务队列"),
    REDIS_ROBOT_PLAY_VOICE("robot_play_voice:","机器人播放语音"),

    REDIS_ARM_STOP_STATUS("robot_arm_stop:","机械臂急停状态");

    private String key;
    private String name;

    RedisKeyEnum(String key, String name) {
        this.key = key;
        this.name = name;
    }

    public String getKey() {
        return key;
    }
}
