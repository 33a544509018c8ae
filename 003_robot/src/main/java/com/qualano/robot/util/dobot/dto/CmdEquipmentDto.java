/*
 * Bundles a command code, a target equipment id and a free-form map of named values for one
 * equipment command, with plain accessors and no checks.
 */
package com.qualano.robot.util.dobot.dto;

import java.io.Serializable;
import java.util.Map;

public class CmdEquipmentDto implements Serializable {

    private static final long serialVersionUID = 6819133338302527254L;
    private Integer cmd;

    private Integer equipmentId;

    /**
     * Serializing this object succeeds only if the map and every value in it are Serializable.
     */
    private Map<String, Object> data;

    public Integer getCmd() {
        return cmd;
    }

    public void setCmd(Integer cmd) {
        this.cmd = cmd;
    }

    public Integer getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(Integer equipmentId) {
        this.equipmentId = equipmentId;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }


}
