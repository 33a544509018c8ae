/*
 * Joint error codes of a robot arm, each with display text, plus a code-to-text map that
 * RealManStatusThread uses to label each arm_err reading.
 */
package com.qualano.robot.util;

import java.util.HashMap;
import java.util.Map;

public enum RealManJointErrorEnum {

    /** 关节正常 **/
    NORMAL(0, "关节正常"),
    /** FOC 错误 **/
    ERROR1(1, "FOC 错误"),
    /** 过压  **/
    ERROR2(2, "过压"),
    /** 欠压  **/
    ERROR3(4, "欠压"),
    /** 过温   **/
    ERROR4(8, "过温"),
    /** 启动失败**/
    ERROR5(16, "启动失败"),
    /** 初始化定位失败 **/
    ERROR6(32, "初始化定位失败"),
    /** 过流 **/
    ERROR7(64, "过流"),
    /** 软件错误 **/
    ERROR8(128, "软件错误"),
    /** 温度传感器错误 **/
    ERROR9(256, "温度传感器错误"),
    /** 位置传感器错误 **/
    ERROR10(512, "位置传感器错误"),
    /** 驱动芯片错误 **/
    ERROR11(1024, "驱动芯片错误"),
    /** 位置跟踪错误 **/
    ERROR12(2048, "位置跟踪错误"),
    /**  电流检测错误 **/
    ERROR13(4096, "电流检测错误"),
    /** 抱闸打开失败 **/
    ERROR14(8192, "抱闸打开失败"),
    /** 温升异常 **/
    ERROR15(32768, "温升异常"),
    /** 通信丢帧 **/
    ERROR16(61440, "通信丢帧"),
    ;

    /**
     * Lookup is by exact value: codes 1 through 8192 are single powers of two, but a reading that
     * combines several, such as 3 = 1 + 2, is not a key and gives null, as does any unlisted code.
     * Seventeen entries make the map resize once while it is filled.
     */
    public static Map<Integer, String> JOINT_ERROR = new HashMap<>(16);

    static {
        for (RealManJointErrorEnum value : RealManJointErrorEnum.values()) {
            JOINT_ERROR.put(value.key, value.name);
        }
    }

    private Integer key;
    private String name;

    RealManJointErrorEnum(Integer key, String name) {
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
