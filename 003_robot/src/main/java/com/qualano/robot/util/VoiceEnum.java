/*
 * Lists voice prompts, each with a file number, text and interval in seconds, plus maps that lead
 * from the text and from the file number back to the prompt.
 */
package com.qualano.robot.util;

import java.util.HashMap;
import java.util.Map;

public enum VoiceEnum {
    RUNNING(1, "行驶中请注意", 60),
    HARD_STOP(2, "硬急停触发", 3),
    SOFT_STOP(2, "急停触发", 3),
    OTHER_STOP(3, "防撞条触发", 3),
    URL_STOP(4, "避障传感器触发", 3),
    NAV_STOP(5, "导航避障触发", 3),
    FAULT_ON(6, "主动轮驱动器故障触发", 3),
    ARM_MOVE(7, "机械臂移动", 15),
    ARM_STOP(8, "人员靠近，机械臂急停，请远离", 10),
    ARM_RESUME(9, "人员远离，机械臂恢复移动", 10),
    TASK_STOP(10, "人员停留过久，任务暂停", 5),
    LOW_POWER(11, "电量过低", 5),
    OK(12, "检测ok", 3),
    NG(13, "检测NG", 3),
    OBSTACLE(14, "前往避障点", 30),
    MUTE(0, "不播放", 3),
    ;
    /**文件编号**/
    private Integer fileSn;
    /**名称**/
    private String name;
    /** 间隔时间 秒**/
    private Integer sec;

    public Integer getFileSn() {
        return fileSn;
    }
    public String getName() {
        return name;
    }
    public Integer getSec() {
        return sec;
    }

    /**
     * Keyed by the prompt text, which differs for every constant.
     */
    public static Map<String,VoiceEnum> NAME_MAP = new HashMap<>(16);
    public static Map<Integer,VoiceEnum> SN_MAP = new HashMap<>(16);

    static {
        for (VoiceEnum value : VoiceEnum.values()) {
            NAME_MAP.put(value.name,value);
            // HARD_STOP and SOFT_STOP both use file number 2 and the later put wins, so
            // SN_MAP.get(2) returns SOFT_STOP. HARD_STOP can then be reached only through NAME_MAP
            // or directly.
            SN_MAP.put(value.fileSn,value);
        }
    }
    VoiceEnum(Integer fileSn, String name, Integer sec) {
        this.fileSn = fileSn;
        this.name = name;
        this.sec = sec;
    }
}
