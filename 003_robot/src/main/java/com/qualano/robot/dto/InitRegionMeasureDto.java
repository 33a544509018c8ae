/*
 * Bundles a robot serial number with area template measurements and a list of Long ids, so they
 * can be passed together. It uses hand-written accessors instead of Lombok.
 */
package com.qualano.robot.dto;

import com.qualano.robot.entity.AreaTemplateMeasurement;

import java.util.List;

public class InitRegionMeasureDto {
    private String robotSn;
    private List<AreaTemplateMeasurement> areaTemplateMeasurements;
    /**
     * Holds Long ids; nothing here ties them to the measurements list by position or size.
     */
    private List<Long> configList;

    public InitRegionMeasureDto() {
    }

    /**
     * Stores the given list references directly without copying, so later changes to the caller's
     * lists show through this object.
     */
    public InitRegionMeasureDto(String robotSn, List<AreaTemplateMeasurement> areaTemplateMeasurements, List<Long> configList) {
        this.robotSn = robotSn;
        this.areaTemplateMeasurements = areaTemplateMeasurements;
        this.configList = configList;
    }

    public String getRobotSn() {
        return robotSn;
    }

    public void setRobotSn(String robotSn) {
        this.robotSn = robotSn;
    }

    public List<AreaTemplateMeasurement> getAreaTemplateMeasurements() {
        return areaTemplateMeasurements;
    }

    public void setAreaTemplateMeasurements(List<AreaTemplateMeasurement> areaTemplateMeasurements) {
        this.areaTemplateMeasurements = areaTemplateMeasurements;
    }

    public List<Long> getConfigList() {
        return configList;
    }

    public void setConfigList(List<Long> configList) {
        this.configList = configList;
    }
}
