/*
 * Wraps a single 2D pose for map building, and its getter returns the exact reference that was
 * last set.
 */
package com.qualano.robot.dto;

import io.swagger.annotations.ApiModelProperty;

/**
 * 构建地图位置信息
 */
public class CreateMapPosInfoDto {

    @ApiModelProperty("2D地图的信息点")
    private CreateMap2DPoseDto poseDto;

    public CreateMap2DPoseDto getPoseDto() {
        return poseDto;
    }

    public void setPoseDto(CreateMap2DPoseDto poseDto) {
        this.poseDto = poseDto;
    }
}
