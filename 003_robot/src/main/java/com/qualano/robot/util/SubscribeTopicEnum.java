/*
 * Names subscription topics, each carrying only a Chinese description readable through getDes.
 */
package com.qualano.robot.util;

public enum SubscribeTopicEnum {
    REFRESH_TASK_DATA_TOPIC("转运机器人-订阅机器人刷新任务列表"),
    CREATE_2D_MAP_DATA("2D地图数据");

    private String des;

    SubscribeTopicEnum(String desc) {
        this.des=desc;
    }

    public String getDes() {
        return des;
    }
}
