/*
 * Serializable value object pairing a node list with an edge list, which the Swagger annotations
 * label as point and edge relation sets for one robot map.
 */
package com.qualano.robot.vo;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

public class RobotMapPosRelationShipVo implements Serializable {

    private static final long serialVersionUID = -229243473553938600L;
    @ApiModelProperty("点关系集合")
    private List<RobotMapPosRelationShipNodeVo> node;
    @ApiModelProperty("边关系集合")
    private List<RobotMapPosRelationShipEdgeVo> edge;

    public List<RobotMapPosRelationShipNodeVo> getNode() {
        return node;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getNode, and a null argument is kept as null.
     */
    public void setNode(List<RobotMapPosRelationShipNodeVo> node) {
        this.node = node;
    }

    public List<RobotMapPosRelationShipEdgeVo> getEdge() {
        return edge;
    }

    public void setEdge(List<RobotMapPosRelationShipEdgeVo> edge) {
        this.edge = edge;
    }
}
