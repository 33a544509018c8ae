/*
 * Describes a link between two tag ids for robot movement, with a link type giving the direction.
 */
package com.qualano.robot.dto;

import io.swagger.annotations.ApiModelProperty;

public class LinkRobotPosDto {
    @ApiModelProperty("起始标签id")
    private Integer	source;
    @ApiModelProperty("目标标签id")
    private Integer target;
    /**
     * The type is an Integer, so it may be null when the client omits it. The described default of
     * 0 is not applied here.
     */
    @ApiModelProperty("默认可传0表示两个点都可以走，0-- 互通 1- source指向target")
    private Integer linkType;
    public Integer getSource() {
        return source;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public Integer getTarget() {
        return target;
    }

    public void setTarget(Integer target) {
        this.target = target;
    }

    public Integer getLinkType() {
        return linkType;
    }

    public void setLinkType(Integer linkType) {
        this.linkType = linkType;
    }
}
