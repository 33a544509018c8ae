/*
 * Carries a robot's eleven fault codes as ints: a stop code, a communication code, an extended
 * code, four drive codes and four reserved codes. Lombok generates the accessors and both
 * constructors, and Swagger labels each field.
 */
package com.qualano.robot.dto;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-args constructor takes the eleven codes in field order, so moving a field changes which
 * argument fills it.
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
public class FaultCodeDto {

    @ApiModelProperty("触动主动停止故障")
    private int stopCode;//触动主动停止故障
    @ApiModelProperty("通讯故障")
    private int comFaultCode;//通讯故障
    @ApiModelProperty("扩充故障码")
    private int extraFaultCode;//扩充故障码
    @ApiModelProperty("驱动器1故障码")
    private int drive1FaultCode;//驱动器1故障码
    @ApiModelProperty("驱动器2故障码")
    private int drive2FaultCode;//驱动器2故障码
    @ApiModelProperty("驱动器3故障码")
    private int drive3FaultCode;//驱动器3故障码
    @ApiModelProperty("驱动器4故障码")
    private int drive4FaultCode;//驱动器4故障码
    @ApiModelProperty("预留1故障码")
    private int faultCode1;//预留1故障码
    @ApiModelProperty("预留2故障码")
    private int faultCode2;//预留2故障码
    @ApiModelProperty("预留3故障码")
    private int faultCode3;//预留3故障码
    @ApiModelProperty("预留4故障码")
    private int faultCode4;//预留4故障码
}
