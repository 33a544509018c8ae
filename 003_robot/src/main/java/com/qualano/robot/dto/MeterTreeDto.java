package com.qualano.robot.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * A node of the meter tree: organisation, workplace, meter area, meter (ids prefixed by level).
 */
@Data
public class MeterTreeDto implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;

    private String pId;

    private String label;

    private Integer isParent;

    private String orgCode;

    private Integer version;

    /** workplace, meterArea or meter. */
    private String type;

    private Integer level;

    private List<MeterTreeDto> children = new ArrayList<>();

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }
}
