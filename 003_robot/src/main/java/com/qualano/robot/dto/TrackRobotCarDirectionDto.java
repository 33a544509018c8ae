/*
 * Carries a robot's orientation settings (heading, ultrasound sensor side and RFID layout) as a
 * serializable bean. Lombok generates its accessors and both constructors.
 */
package com.qualano.robot.dto;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class TrackRobotCarDirectionDto implements Serializable {
    /**
     * Fixed so that serialized instances stay compatible while the field set changes.
     */
    private static final long serialVersionUID = 8233189006719883045L;
    @ApiModelProperty(value = "机器人编码")
    private String robotSn;

    @ApiModelProperty(value = "车头方向 0--默认车头方向 1--原车头相反")
    private Integer carDirection;

    @ApiModelProperty(value = "超声波方向 0--在车头方向 1--相反 ")
    private Integer ultrasoundDirection;

    @ApiModelProperty(value = "rfid版本 0--1个站点1个rfid 1--一个站点2个rfid")
    private Integer rfidVersion;

}
