/*
 * Describes one navigation point on a robot map: its position and heading, its role in routing,
 * and per-point instructions such as sonar, lift, door and second-location settings. MyBatis-Plus
 * persists it with an auto-increment key. EasyExcel binds six of its fields to spreadsheet columns
 * 0 to 5, and Bean Validation checks mapCode and navType. orgName, distance and nextRobotMapPos
 * are marked as non-columns, so they hold runtime values and are never written to the table. Apart
 * from accessors and toString the class has no logic.
 */
package com.qualano.robot.entity;

import com.alibaba.excel.annotation.ExcelProperty;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import javax.validation.constraints.NotBlank;

/**
 * 地图坐标点管理
 */

@ApiModel(value = "地图坐标点管理")
public class RobotMapPos implements Serializable {

    /**
     * The fixed value keeps earlier serialized forms of this class readable. Changing it breaks
     * their deserialization.
     */
    private static final long serialVersionUID = -4216176941662494868L;
    /**
     * 主键ID
     */
    @ApiModelProperty(value = "主键ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    @ApiModelProperty(value = "地图编码", required = true)
    @NotBlank(message = "地图编码-不能为空")
    @ExcelProperty(value = "地图编码", index = 0)
    private String mapCode;

    /**
     * posx, posy and posz are boxed Doubles, so an unset coordinate is null rather than 0.0.
     * Unboxing it in arithmetic throws NullPointerException.
     */
    @ApiModelProperty(value = "x坐标")
    private Double posx;

    @ApiModelProperty(value = "y坐标")
    private Double posy;

    @ApiModelProperty(value = "z坐标")
    private Double posz;

    @ApiModelProperty(value = "备注")
    private String remark;

    /**
     * 地图位置编码，对应扫描到的二维码值
     */
    @ApiModelProperty(value = "点位编码/二维码标签码")
    @ExcelProperty(value = "坐标点编码", index = 2)
    private String code;

    @ApiModelProperty(value = "角度")
    private Double yaw;

    /**
     * Spreadsheet columns are bound by index, not by header text: name reads column 1 and code
     * reads column 2. Reordering the sheet's columns therefore changes which value lands in which
     * field.
     */
    @ApiModelProperty(value = "坐标点名称或二维码值")
    @ExcelProperty(value = "坐标点名称", index = 1)
    private String name;

    /**
     * 点位类型：1-途经点，2-充电点，3-待命点，4-切换点 5-功能区点位
     */
    @ApiModelProperty(value = "点位类型：1-途经点，2-充电点，3-待命点，4-切换点 5-功能区点位", required = true)
    @ExcelProperty(value = "点位类型", index = 3)
    private String type;

    @ApiModelProperty(value = "所属机构")
    private String orgCode;

    /**
     * 前置点code
     */
    @ApiModelProperty(value = "前置点")
    @ExcelProperty(value = "前置点编码", index = 5)
    private String preCode;

    /**
     * 是否关闭超声避障：0-否，1-是
     */
    @ApiModelProperty(value = "是否关闭超声避障：0-否，1-是")
    private String closeSonar;

    /**
     * 设备检测点：0-否，1-是
     */
    @ApiModelProperty(value = "设备检测点：0-否，1-是")
    private String deviceCheck;

    /**
     * 重新设置机器人坐标位置：0-否，1-是
     */
    @ApiModelProperty(value = "重设机器人坐标位置：0-否，1-是")
    private String retsetPos;



    /**
     * 反向路径：0-否，1-是
     */
    @ApiModelProperty(value = "反向路径：0-否，1-是")
    private Integer reversePath;

    /**
     * 是否拆段：0-否，1-是
     */
    @ApiModelProperty(value = "是否拆段：0-否，1-是")
    private String splitFlag;

    @ApiModelProperty(value = "版本号")
    private Integer version;

    /**
     * Jackson writes createTime and lastModifyTime as "yyyy-MM-dd HH:mm:ss" in GMT+8 regardless of
     * the server's zone, and parses incoming strings of that form in the same zone.
     */
    @ApiModelProperty(value = "创建时间")
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss",timezone="GMT+8")
    private Date createTime;

    @ApiModelProperty(value = "创建人")
    private Integer creator;

    @ApiModelProperty(value = "最后修改人")
    private Integer lastModifier;

    @ApiModelProperty(value = "最后修改时间")
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss",timezone="GMT+8")
    private Date lastModifyTime;

    /**
     * 导航类型
     */
    @ApiModelProperty(value = "导航模式：1-自主导航,2-巡线导航,3-二维码导航,4-磁导航,5-循迹导航,6-规划导航", required = true)
    @ExcelProperty(value = "导航模式", index = 4)
    @NotBlank(message = "导航类型-不能为空")
    private String navType;

    /**
     * 权重/距离
     */
    @ApiModelProperty(value = "权重/距离")
    private Double weight;


    /**
     * exist = false keeps orgName out of generated SQL, so it is never saved and stays null unless
     * a caller sets it.
     */
    @ApiModelProperty(value = "机构名称")
    @TableField(exist = false)
    private String orgName;

    /**
     * 梯控ip
     */
    @ApiModelProperty(value = "梯控-门外板ip")
    private String liftIpOut;

    /**
     * liftIpOut and liftIpInside hold the outer-board and inner-board lift control addresses as
     * plain strings; no format check applies here. currentFloor and nextFloor are nullable
     * Integers.
     */
    @ApiModelProperty(value = "梯控-门内板ip")
    private String liftIpInside;

    /**
     * 当前楼层
     */
    @ApiModelProperty(value = "当前楼层")
    private Integer currentFloor;

    /**
     * 目标楼层
     */
    @ApiModelProperty(value = "目标楼层")
    private Integer nextFloor;

    /**
     * openDoor is a String code: "0" for no action, "1" to open and "2" to close.
     */
    @ApiModelProperty(value = "开关门：0-否，1-开门，2-关门")
    private String openDoor;

    /**
     * The value is signed per its description, so the sign carries the direction of the move. It
     * belongs with the secLocationFlag, secLocationLayout and secLocationCode fields below.
     */
    @ApiModelProperty(value = "二次定位后要执行的位移，有正负")
    private Double secLocationMoveDistance;

    /**
     * 是否需要二次定位
     */
    @ApiModelProperty(value = "是否二次定位：0-否，1-是")
    private String secLocationFlag;

    /**
     * The layout code "2" stands for a 2×2 grid and "3" for a 3×3 grid.
     */
    @ApiModelProperty(value = "二次定位布局：2-2*2，3-3*3")
    private String secLocationLayout;

    @ApiModelProperty(value = "二次定位二维码值")
    private String secLocationCode;


    /**
     * Several door numbers are packed into one comma-separated string; for example "A1,A2" splits
     * into two entries.
     */
    @ApiModelProperty(value = "门禁编号,多个用逗号隔开")
    private String doorSn;

    /**
     * distance is not a column, so it is never stored and is null on every row loaded from the
     * table until a caller sets it.
     */
    @TableField(exist = false)
    private Double distance;


    /**
     * nextRobotMapPos links to another RobotMapPos in memory only and is not persisted. toString
     * leaves it out, so printing a chain of linked points does not recurse.
     */
    @ApiModelProperty(value = "下一个对应起来的目标点")
    @TableField(exist = false)
    private RobotMapPos nextRobotMapPos;

    @ApiModelProperty(value = "避障点")
    private String obstaclePosCode;

    public String getOpenDoor() {
        return openDoor;
    }

    public void setOpenDoor(String openDoor) {
        this.openDoor = openDoor;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getMapCode() {
        return mapCode;
    }

    public void setMapCode(String mapCode) {
        this.mapCode = mapCode;
    }

    public Double getPosx() {
        return posx;
    }

    public void setPosx(Double posx) {
        this.posx = posx;
    }

    public Double getPosy() {
        return posy;
    }

    public void setPosy(Double posy) {
        this.posy = posy;
    }

    public Double getPosz() {
        return posz;
    }

    public void setPosz(Double posz) {
        this.posz = posz;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Double getYaw() {
        return yaw;
    }

    public void setYaw(Double yaw) {
        this.yaw = yaw;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * type holds a code string from "1" to "5" (waypoint, charging, standby, switch,
     * functional-area point). Swagger marks it as required, but unlike mapCode and navType no
     * constraint annotation checks it. It is read from spreadsheet column 3.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    /**
     * preCode refers to a point by its code string rather than by its numeric id, and is read from
     * spreadsheet column 5.
     */
    public String getPreCode() {
        return preCode;
    }

    public void setPreCode(String preCode) {
        this.preCode = preCode;
    }

    /**
     * closeSonar, deviceCheck, retsetPos and splitFlag hold the text "0" or "1" per their
     * descriptions, so checks must compare strings with equals. reversePath follows the same 0/1
     * scheme but is an Integer.
     */
    public String getCloseSonar() {
        return closeSonar;
    }

    public void setCloseSonar(String closeSonar) {
        this.closeSonar = closeSonar;
    }

    public String getDeviceCheck() {
        return deviceCheck;
    }

    public void setDeviceCheck(String deviceCheck) {
        this.deviceCheck = deviceCheck;
    }

    public String getRetsetPos() {
        return retsetPos;
    }

    public void setRetsetPos(String retsetPos) {
        this.retsetPos = retsetPos;
    }

    public String getSplitFlag() {
        return splitFlag;
    }

    public void setSplitFlag(String splitFlag) {
        this.splitFlag = splitFlag;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getCreator() {
        return creator;
    }

    public void setCreator(Integer creator) {
        this.creator = creator;
    }

    public Integer getLastModifier() {
        return lastModifier;
    }

    public void setLastModifier(Integer lastModifier) {
        this.lastModifier = lastModifier;
    }

    public Date getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(Date lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }


    public String getNavType() {
        return navType;
    }

    public void setNavType(String navType) {
        this.navType = navType;
    }

    /**
     * weight is a stored column described as weight or distance. It is separate from the
     * non-column distance field, and setting one does not change the other.
     */
    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public Integer getReversePath() {
        return reversePath;
    }

    public void setReversePath(Integer reversePath) {
        this.reversePath = reversePath;
    }

    public RobotMapPos getNextRobotMapPos() {
        return nextRobotMapPos;
    }

    public void setNextRobotMapPos(RobotMapPos nextRobotMapPos) {
        this.nextRobotMapPos = nextRobotMapPos;
    }

    public String getLiftIpOut() {
        return liftIpOut;
    }

    public void setLiftIpOut(String liftIpOut) {
        this.liftIpOut = liftIpOut;
    }

    public String getLiftIpInside() {
        return liftIpInside;
    }

    public void setLiftIpInside(String liftIpInside) {
        this.liftIpInside = liftIpInside;
    }

    public Integer getCurrentFloor() {
        return currentFloor;
    }

    public void setCurrentFloor(Integer currentFloor) {
        this.currentFloor = currentFloor;
    }

    public Integer getNextFloor() {
        return nextFloor;
    }

    public void setNextFloor(Integer nextFloor) {
        this.nextFloor = nextFloor;
    }

    public Double getSecLocationMoveDistance() {
        return secLocationMoveDistance;
    }

    public void setSecLocationMoveDistance(Double secLocationMoveDistance) {
        this.secLocationMoveDistance = secLocationMoveDistance;
    }

    public String getSecLocationFlag() {
        return secLocationFlag;
    }

    public void setSecLocationFlag(String secLocationFlag) {
        this.secLocationFlag = secLocationFlag;
    }

    public String getSecLocationLayout() {
        return secLocationLayout;
    }

    public void setSecLocationLayout(String secLocationLayout) {
        this.secLocationLayout = secLocationLayout;
    }

    public String getSecLocationCode() {
        return secLocationCode;
    }

    public void setSecLocationCode(String secLocationCode) {
        this.secLocationCode = secLocationCode;
    }


    public String getDoorSn() {
        return doorSn;
    }

    public void setDoorSn(String doorSn) {
        this.doorSn = doorSn;
    }

    public String getObstaclePosCode() {
        return obstaclePosCode;
    }

    public void setObstaclePosCode(String obstaclePosCode) {
        this.obstaclePosCode = obstaclePosCode;
    }

    /**
     * toString prints id through lastModifyTime in declaration order, except reversePath. It omits
     * navType, weight, orgName, the lift, floor, door and second-location fields, distance,
     * nextRobotMapPos and obstaclePosCode, so log lines show none of these.
     */
    @Override
    public String toString() {
        return "RobotMapPos{" +
                "id=" + id +
                ", mapCode=" + mapCode +
                ", posx=" + posx +
                ", posy=" + posy +
                ", posz=" + posz +
                ", remark=" + remark +
                ", code=" + code +
                ", yaw=" + yaw +
                ", name=" + name +
                ", type=" + type +
                ", orgCode=" + orgCode +
                ", preCode=" + preCode +
                ", closeSonar=" + closeSonar +
                ", deviceCheck=" + deviceCheck +
                ", retsetPos=" + retsetPos +
                ", splitFlag=" + splitFlag +
                ", version=" + version +
                ", createTime=" + createTime +
                ", creator=" + creator +
                ", lastModifier=" + lastModifier +
                ", lastModifyTime=" + lastModifyTime +
                '}';
    }
}
