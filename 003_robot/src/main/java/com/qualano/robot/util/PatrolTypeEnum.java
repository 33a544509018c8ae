/*
 * Four robot task types, each a string key with a display name, plus a lookup from key to name.
 */
package com.qualano.robot.util;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

public enum PatrolTypeEnum {
    /** 巡检 **/
    ROBOT_INSPECTION("1", "巡检"),
    /** 巡逻 **/
    ROBOT_PATROL("2", "巡逻"),
    /** 服务 **/
    ROBOT_SERVICE("3", "服务"),
    /** 运输 **/
    ROBOT_TRANSPORT("4", "运输");

    /**
     * Filled by the static block once all constants exist; as an ArrayListMultimap, get("4")
     * returns a list holding "运输", and an unknown key gives an empty list, not null.
     */
    public static Multimap<String, String> ROBOT_PATROL_TYPE = ArrayListMultimap.create();

    static {
        for (PatrolTypeEnum value : PatrolTypeEnum.values()) {
            ROBOT_PATROL_TYPE.put(value.key, value.name);
        }
    }

    private String key;
    private String name;

    PatrolTypeEnum(String key, String name) {
        this.key = key;
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

}
