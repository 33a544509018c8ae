/*
 * Lists charging states with numeric codes 0 to 13 and descriptions, and builds a public map from
 * code to description for lookups.
 */
package com.qualano.robot.util;

import java.util.HashMap;
import java.util.Map;

public enum RobotChargeEnum {
    //主状态
    NO_CHARGE(0, "正常速度控制")
    ,START_CHARGE(1, "启动回充标志")
    ,NO_FIND_MESSAGE(2, "未找到红外信号")
    ,RECEIVE_HAND_MESSAGE(3, "收到握手信号")
    ,CHARGE_NORMAL(4, "充电正常")
    ,CHARGE_ERROR(5, "充电过程异常")
    ,CHARGE_FULL(6, "已充满")
    ,CHARGE_BACK(7, "充电停止后退")
    ,CHARGE_AVOIDANCE(8, "急停触发")

    ,CHARGE_FAULT(9, "充电极电压检测故障")

    ,CHARGE_DISTANCE_MAX(10, "充电过程调整的距离达到最大值")
    ,CHARGE_FAILURE_DEALING(11, "充电失败处理中")
    ,CHARGE_FAILURE_WORKOUT(12, "充电失败处理完成")


    ,CHARGE_CANCEL(13, "上位机取消充电")


    ;


    public static Map<Integer,String> MAIN_CMD_MAP = new HashMap<>();
    public int code;
    private String name;

    RobotChargeEnum(int code, String name) {
        this.code = code;
        this.name = name;
    }

    static {
        // Filled once when the enum class initializes. The codes are distinct, so the map holds
        // all 14 entries, and get returns null for any other code.
        for (RobotChargeEnum value : RobotChargeEnum.values()) {
            MAIN_CMD_MAP.put(value.code,value.name);
        }
    }

    public int getCode() {
        return code;
    }
}
