/*
 * Describes one navigation point on a track: its RFID value, mileage, an origin flag and a
 * sequence number, with accessors, equality and toString generated by Lombok.
 */
package com.qualano.robot.dto;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class TrackRobotNavPointDto {
    @ApiModelProperty(value = "rfid值")
    private String rfid;
    @ApiModelProperty(value = "里程")
    private Integer mileage;
    @ApiModelProperty(value = "是否起始点 0--不是 1--是")
    private Integer origin;
    @ApiModelProperty(value = "序列号")
    private Short sn;
}
