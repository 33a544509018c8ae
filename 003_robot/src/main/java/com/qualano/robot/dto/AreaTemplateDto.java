/*
 * Serializable holder pairing a region's id and name with a float maximum template value, filled
 * and read only through its getters and setters.
 */
package com.qualano.robot.dto;

import java.io.Serializable;

/**
 * 区域模板传输类
 *
 */
public class AreaTemplateDto implements Serializable {
    /**
     * A fixed serialVersionUID keeps older serialized copies readable after recompiling, as long
     * as the fields stay compatible.
     */
    private static final long serialVersionUID = 5375088748950919857L;

    private Integer regionId;
    /**
     * As a primitive float this reads 0.0 when never set, while regionId and regionName read null.
     */
    private float fMaxTemplate;
    private String regionName;

    public AreaTemplateDto() {
    }

    public Integer getRegionId() {
        return regionId;
    }

    public void setRegionId(Integer regionId) {
        this.regionId = regionId;
    }

    public float getfMaxTemplate() {
        return fMaxTemplate;
    }

    public void setfMaxTemplate(float fMaxTemplate) {
        this.fMaxTemplate = fMaxTemplate;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }
}
