/*
 * Holds one check item's measurement region as two four-corner outlines, one on the visible-light
 * image and one on the infrared image, along with ids and image strings. Lombok @Data generates
 * the accessors, equals, hashCode and toString from all fields.
 */
package com.qualano.robot.dto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotNull;

@Data

public class AreaTemplateMeasurementDto {
    @ApiModelProperty("检测项id")
    @NotNull
    private Integer checkItemId;
    /**
     * Per the annotation, corners 1 to 4 of each outline run counterclockwise.
     */
    @ApiModelProperty("可见光x1 都按逆时针")
    private Integer normalX1;
    @ApiModelProperty("可见光y1")
    private Integer normalY1;
    @ApiModelProperty("可见光x2")
    private Integer normalX2;
    @ApiModelProperty("可见光y2")
    private Integer normalY2;
    @ApiModelProperty("可见光x3")
    private Integer normalX3;
    @ApiModelProperty("可见光y3")
    private Integer normalY3;
    @ApiModelProperty("可见光x4")
    private Integer normalX4;
    @ApiModelProperty("可见光y4")
    private Integer normalY4;
    @ApiModelProperty("红外x1")
    private Integer infraredX1;
    @ApiModelProperty("红外y1")
    private Integer infraredY1;
    @ApiModelProperty("红外x2")
    private Integer infraredX2;
    @ApiModelProperty("红外y2")
    private Integer infraredY2;
    @ApiModelProperty("红外x3")
    private Integer infraredX3;
    @ApiModelProperty("红外y3")
    private Integer infraredY3;
    @ApiModelProperty("红外x4")
    private Integer infraredX4;
    @ApiModelProperty("红外y4")
    private Integer infraredY4;
    private Integer id;
    private Integer meterGroupId;
    private String normalImage;
    private String infraredImage;
}
