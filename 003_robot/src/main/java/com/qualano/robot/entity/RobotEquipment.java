/*
 * One peripheral fitted to a robot: which robot, which peripheral type, its name, kind and brand,
 * the ip, port, account and password used to reach it, and audit fields. The DEVICE_TYPE_
 * constants give the string codes for deviceType other than "1".
 */
package com.qualano.robot.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * 机器人外设: one peripheral (arm, pan-tilt head, camera, lift) of a robot, with its login
 * details. deviceType holds the peripheral type codes below as strings; "1" is an arm.
 */
@ApiModel(value = "机器人外设")
public class RobotEquipment implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 外设类型：云台 */
    public static final String DEVICE_TYPE_PTZ = "2";
    /** 外设类型：可见光相机 */
    public static final String DEVICE_TYPE_NORMAL_CAMERA = "3";
    /** 外设类型：红外热成像相机 */
    public static final String DEVICE_TYPE_HOT_CAMERA = "4";
    /** 外设类型：升降机构 */
    public static final String DEVICE_TYPE_JACKING = "5";
    /** 外设类型：多目相机 */
    public static final String DEVICE_TYPE_MULTI_CAMERA = "6";

    @ApiModelProperty(value = "主键ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    /**
     * Id of the robot that owns this peripheral; the class does not check that the robot exists.
     */
    @ApiModelProperty(value = "机器人ID")
    private Integer robotId;
    /**
     * Per its label, the id of the peripheral type row; deviceType beside it is a separate code,
     * so the two can disagree if one is changed alone.
     */
    @ApiModelProperty(value = "外设类型ID")
    private Integer equipmentTypeId;
    @ApiModelProperty(value = "外设名称")
    private String name;
    /**
     * Compare with equals against the constants, e.g. DEVICE_TYPE_PTZ.equals(deviceType) for a
     * pan-tilt head stored as "2".
     */
    @ApiModelProperty(value = "外设类型：1-机械臂，2-云台，3-可见光相机，4-红外相机，5-升降机构，6-多目相机")
    private String deviceType;
    @ApiModelProperty(value = "品牌")
    private String brand;
    /**
     * With port, account and password, the login fields; ExtEquipmentType.connectParam codes 1 to
     * 4 name which of these a type needs, e.g. "1,2" for ip and port only.
     */
    @ApiModelProperty(value = "ip地址")
    private String ip;
    /**
     * An Integer that is null when not set; a caller that unboxes it to int without a check gets a
     * NullPointerException.
     */
    @ApiModelProperty(value = "端口")
    private Integer port;
    @ApiModelProperty(value = "账号")
    private String account;
    @ApiModelProperty(value = "密码")
    private String password;
    @ApiModelProperty(value = "备注")
    private String remark;
    @ApiModelProperty(value = "所属机构")
    private String orgCode;
    /**
     * An ordinary column; nothing in this class changes it.
     */
    @ApiModelProperty(value = "版本号")
    private Integer version;
    @ApiModelProperty(value = "创建人")
    private Integer creator;
    /**
     * createTime and lastModifyTime use the JSON pattern yyyy-MM-dd HH:mm:ss in GMT+8; creator and
     * lastModifier are user ids, and this class fills in none of the four.
     */
    @ApiModelProperty(value = "创建时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createTime;
    @ApiModelProperty(value = "最后修改人")
    private Integer lastModifier;
    @ApiModelProperty(value = "最后修改时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date lastModifyTime;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public Integer getRobotId() { return robotId; }
    public void setRobotId(Integer robotId) { this.robotId = robotId; }
    public Integer getEquipmentTypeId() { return equipmentTypeId; }
    public void setEquipmentTypeId(Integer equipmentTypeId) { this.equipmentTypeId = equipmentTypeId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDeviceType() { return deviceType; }
    public void setDeviceType(String deviceType) { this.deviceType = deviceType; }
    public String getBrand() { return brand; }
    public void setBrand(String brand) { this.brand = brand; }
    public String getIp() { return ip; }
    public void setIp(String ip) { this.ip = ip; }
    public Integer getPort() { return port; }
    public void setPort(Integer port) { this.port = port; }
    public String getAccount() { return account; }
    public void setAccount(String account) { this.account = account; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getOrgCode() { return orgCode; }
    public void setOrgCode(String orgCode) { this.orgCode = orgCode; }
    public Integer getVersion() { return version; }
    public void setVersion(Integer version) { this.version = version; }
    public Integer getCreator() { return creator; }
    public void setCreator(Integer creator) { this.creator = creator; }
    public Date getCreateTime() { return createTime; }
    public void setCreateTime(Date createTime) { this.createTime = createTime; }
    public Integer getLastModifier() { return lastModifier; }
    public void setLastModifier(Integer lastModifier) { this.lastModifier = lastModifier; }
    public Date getLastModifyTime() { return lastModifyTime; }
    public void setLastModifyTime(Date lastModifyTime) { this.lastModifyTime = lastModifyTime; }
}
