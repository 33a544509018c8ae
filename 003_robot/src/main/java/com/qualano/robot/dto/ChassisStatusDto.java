/*
 * Carries one robot's sensor readings and chassis state as a flat object described for the API by
 * Swagger annotations. Lombok generates accessors, equals, hashCode, toString and both
 * constructors, and makes every field private.
 */
package com.qualano.robot.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

@Data
@FieldDefaults(level = AccessLevel.PRIVATE)
@AllArgsConstructor
@NoArgsConstructor
@ApiModel(value = "机器人传感器相关数据")
public class ChassisStatusDto {

    @ApiModelProperty(value = "机器人编码")
    private String robotSn;
    @ApiModelProperty(value = "CO2")
    private float co2;
    @ApiModelProperty(value = "PM2.5")
    private float pm;
    @ApiModelProperty(value = "O2")
    private float o2;
    @ApiModelProperty(value = "Tvoc")
    private float tvoc;
    @ApiModelProperty(value = "温度")
    private float template;
    @ApiModelProperty(value = "湿度")
    private float humidity;
    @ApiModelProperty(value = "CO")
    private float co;
    @ApiModelProperty(value = "烟雾")
    private float smoke;
    @ApiModelProperty(value = "ch4")
    private float ch4;
    @ApiModelProperty(value = "海峡-电源自检 0正常 1异常")
    private int powerStatus;
    @ApiModelProperty(value = "海峡-驱动自检 0正常 1异常")
    private int driverStatus;
    @ApiModelProperty(value = "海峡-网络设备自检 0正常 1异常")
    private int networkStatus;
    @ApiModelProperty(value = "海峡-检测设备自检 0正常 1异常")
    private int checkSensorStatus;
    @ApiModelProperty(value = "海峡-SF6")
    private float SF6;
    @ApiModelProperty(value = "海峡-局放")
    private float UHF;
    @ApiModelProperty(value = "海峡-工作模式")
    private int workMode;
    @ApiModelProperty(value = "甲醛")
    private float formaldehyde;
    @ApiModelProperty(value = "机器人充电状态")
    private String chargeStatus;
    @ApiModelProperty(value = "急停状态")
    private String stopStatus;
    @ApiModelProperty(value = "轨道-定位状态")
    private String locationStatus;
    @ApiModelProperty(value = "轨道-当前站点编号")
    private String currentStationName;
    @ApiModelProperty(value = "轨道-里程")
    private String mileage;
    @ApiModelProperty(value = "轮式-升降杆的高度")
    private int jackingDistance;

}
