/*
 * Holds one navigation point inside a planned route station: the RFID it matches, its mileage,
 * travel direction, drive values and the robot it was calibrated with. It is a plain serializable
 * bean with Swagger field descriptions. It carries no persistence or validation annotations, so no
 * key strategy or constraint is declared here.
 */
package com.qualano.robot.entity;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 路线规划站点，对应地图中导航点
 */
public class RouteStationPos implements Serializable {

    /**
     * The fixed value keeps earlier serialized forms readable after the class changes. Altering it
     * breaks their deserialization.
     */
    private static final long serialVersionUID = -9207943171070063536L;


    @ApiModelProperty(value = "主键id")
    private Integer id;

    /**
     * routeStationId refers to the owning route station by id, so many points can share one
     * station.
     */
    @ApiModelProperty(value = "所属站点id")
    private Integer routeStationId;

    /**
     * rfid is kept as text, so a tag value with leading zeros such as "007" keeps them.
     */
    @ApiModelProperty(value = "rfid值")
    private String rfid;

    /**
     * 里程
     */
    @ApiModelProperty(value = "里程")
    private Integer mileage;

    /**
     * 导航点序号
     */
    @ApiModelProperty(value = "导航点序号")
    private Integer sn;

    /**
     * 方向，0--正向，1-反向
     */
    @ApiModelProperty(value = "方向 0--正向 1-反向")
    private Integer direction;

    @ApiModelProperty(value = "标定的机器人编码")
    private String robotSn;

    @ApiModelProperty(value = "组织id")
    private String orgCode;

    @ApiModelProperty(value = "导航点名称")
    private String posName;

    /**
     * The front and back drive values are separate nullable Integers, described as drive 1 and
     * drive 2.
     */
    @ApiModelProperty(value = "驱动器1的值")
    private Integer driveFrontValue;

    @ApiModelProperty(value = "驱动器2的值")
    private Integer driveBehindValue;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getRouteStationId() {
        return routeStationId;
    }

    public void setRouteStationId(Integer routeStationId) {
        this.routeStationId = routeStationId;
    }

    public String getRfid() {
        return rfid;
    }

    public void setRfid(String rfid) {
        this.rfid = rfid;
    }

    /**
     * mileage is an Integer, so a point's mileage has no fractional part.
     */
    public Integer getMileage() {
        return mileage;
    }

    public void setMileage(Integer mileage) {
        this.mileage = mileage;
    }

    public Integer getSn() {
        return sn;
    }

    public void setSn(Integer sn) {
        this.sn = sn;
    }

    /**
     * direction uses 0 for forward and 1 for reverse. Other integers are not rejected here.
     */
    public Integer getDirection() {
        return direction;
    }

    public void setDirection(Integer direction) {
        this.direction = direction;
    }

    public String getRobotSn() {
        return robotSn;
    }

    public void setRobotSn(String robotSn) {
        this.robotSn = robotSn;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getPosName() {
        return posName;
    }

    public void setPosName(String posName) {
        this.posName = posName;
    }

    public Integer getDriveFrontValue() {
        return driveFrontValue;
    }

    public void setDriveFrontValue(Integer driveFrontValue) {
        this.driveFrontValue = driveFrontValue;
    }

    public Integer getDriveBehindValue() {
        return driveBehindValue;
    }

    public void setDriveBehindValue(Integer driveBehindValue) {
        this.driveBehindValue = driveBehindValue;
    }


}
