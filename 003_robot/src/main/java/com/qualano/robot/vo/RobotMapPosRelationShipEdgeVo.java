/*
 * Edge of the position graph, pointing from the source position id to the target position id, both
 * held as strings; it has plain getters and setters and is serializable with a fixed
 * serialVersionUID.
 */
package com.qualano.robot.vo;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * An edge of the position graph, from one position id to another.
 */
public class RobotMapPosRelationShipEdgeVo implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("起点id")
    private String source;

    @ApiModelProperty("终点id")
    private String target;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
