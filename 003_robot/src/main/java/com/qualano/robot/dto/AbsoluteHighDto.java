package com.qualano.robot.dto;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * The camera's absolute PTZ position (the AbsoluteHigh element of PTZStatus). Values arrive as
 * text from the camera's XML and are read back as numbers.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class AbsoluteHighDto implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer elevation;

    private Integer azimuth;

    private Integer absoluteZoom;

    public Integer getElevation() {
        return elevation;
    }

    public void setElevation(String elevation) {
        this.elevation = elevation == null ? null : Integer.valueOf(elevation.trim());
    }

    public Integer getAzimuth() {
        return azimuth;
    }

    public void setAzimuth(String azimuth) {
        this.azimuth = azimuth == null ? null : Integer.valueOf(azimuth.trim());
    }

    public Integer getAbsoluteZoom() {
        return absoluteZoom;
    }

    public void setAbsoluteZoom(String absoluteZoom) {
        this.absoluteZoom = absoluteZoom == null ? null : Integer.valueOf(absoluteZoom.trim());
    }
}
