/*
 * Holds only an equipment id and, unlike IEquipmentPosition, does not implement Serializable.
 */
package com.qualano.robot.util.dobot.dto;

public class IEquipmentLinearMove  {
    private Integer equipmentId;

    public Integer getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(Integer equipmentId) {
        this.equipmentId = equipmentId;
    }
}
