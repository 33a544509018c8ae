/*
 * Reports three boolean robot status flags: emergency stop, power and servo enable.
 */
package com.qualano.robot.dto.jaka;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@ApiModel(value = "状态数据")
@Data
public class RobotStateDto {

    @ApiModelProperty(value = "是否急停", required = true)
    private boolean estoped;

    @ApiModelProperty(value = "是否打开电源", required = true)
    private boolean poweredOn;

    @ApiModelProperty(value = "是否使能", required = true)
    private boolean servoEnabled;
}
