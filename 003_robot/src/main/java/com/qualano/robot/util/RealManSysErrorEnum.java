/*
 * System error codes of a robot arm, 0 for normal and 4097 through 4112 for faults, each with
 * display text, plus a code-to-text map that RealManStatusThread uses to label each sys_err
 * reading.
 */
package com.qualano.robot.util;

import java.util.HashMap;
import java.util.Map;

public enum RealManSysErrorEnum {

    /** 系统正常 **/
    NORMAL(0, "系统正常"),
    /** 关节通信异常 **/
    ERROR1(4097, "关节通信异常"),
    /** 目标角度超过限位 **/
    ERROR2(4098, "目标角度超过限位"),
    /** 该处不可达，为奇异点 **/
    ERROR3(4099, "该处不可达，为奇异点"),
    /** 实时内核通信错误 **/
    ERROR4(4100, "实时内核通信错误"),
    /** 关节通信总线错误 **/
    ERROR5(4101, " 关节通信总线错误"),
    /** 规划层内核错误 **/
    ERROR6(4102, "规划层内核错误"),
    /** 关节超速 **/
    ERROR7(4103, "关节超速"),
    /** 末端接口板无法连接 **/
    ERROR8(4104, "末端接口板无法连接"),
    /** 保留，未定义 **/
    ERROR9(4105, "保留，未定义"),
    /** 保留，未定义 **/
    ERROR10(4106, "保留，未定义"),
    /** 关节抱闸未打开 **/
    ERROR11(4107, "关节抱闸未打开"),
    /** 拖动示教时超速 **/
    ERROR12(4108, "拖动示教时超速"),
    /** 机械臂发生碰撞 **/
    ERROR13(4109, "机械臂发生碰撞"),
    /** 无该工作坐标系 **/
    ERROR14(4110, "无该工作坐标系"),
    /** 无该工具坐标系 **/
    ERROR15(4111, "无该工具坐标系"),
    /** 关节发生掉使能错误 **/
    ERROR16(4112, "关节发生掉使能错误"),
    
    ;

    /**
     * Filled by the static block after all constants exist; get returns the text for an exact
     * code, e.g. 4109 gives "机械臂发生碰撞", and null for any code not listed, so callers must allow a
     * null label.
     */
    public static Map<Integer, String> SYSTEM_ERROR = new HashMap<>(16);

    static {
        for (RealManSysErrorEnum value : RealManSysErrorEnum.values()) {
            SYSTEM_ERROR.put(value.key, value.name);
        }
    }

    private Integer key;
    private String name;

    RealManSysErrorEnum(Integer key, String name) {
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
