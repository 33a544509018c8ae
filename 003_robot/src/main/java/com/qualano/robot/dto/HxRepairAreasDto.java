/*
 * Carries one robot's maintenance areas on a map, identified by both map id and map code, with the
 * areas held as a list of area DTOs.
 */
package com.qualano.robot.dto;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

@Data
public class HxRepairAreasDto {
    @ApiModelProperty("机器人编码")
    private String robotSn;

    @ApiModelProperty("地图id")
    private Integer mapId;

    @ApiModelProperty("地图编码")
    private String mapCode;

    @ApiModelProperty("检修区域")
    private List<HxRepairAreaDto> area;
}
