package com.qualano.robot.vo;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * A map position as a node of the position graph.
 */
public class RobotMapPosRelationShipNodeVo implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("点位id")
    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
