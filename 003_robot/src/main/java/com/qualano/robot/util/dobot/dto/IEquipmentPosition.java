/*
 * Holds an equipment id, which JointMoveDto inherits so that each joint move names a target
 * equipment.
 */
package com.qualano.robot.util.dobot.dto;

import java.io.Serializable;

public class IEquipmentPosition implements Serializable {
    private Integer equipmentId;

    public Integer getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(Integer equipmentId) {
        this.equipmentId = equipmentId;
    }
}
