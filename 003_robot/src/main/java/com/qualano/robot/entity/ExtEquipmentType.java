/*
 * Describes a peripheral type: a code, a display name, a device type, the connection fields a
 * device of this type needs and a version. connectParam tells which of the login fields found on a
 * RobotEquipment row (ip, port, account, password) apply to devices of this type.
 */
package com.qualano.robot.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 外设类型: a device kind a robot template can carry; robots copy it into their equipment rows.
 */
@ApiModel(value = "外设类型")
public class ExtEquipmentType implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "主键ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    @ApiModelProperty(value = "设备编码")
    private String deviceCode;
    @ApiModelProperty(value = "设备名称")
    private String deviceName;
    /**
     * Free text as far as this class goes: it defines no codes for it, while RobotEquipment names
     * its deviceType codes in DEVICE_TYPE_ constants.
     */
    @ApiModelProperty(value = "设备类型")
    private String deviceType;
    /**
     * Holds the StatusConstant.CONNECT_PARAM_ codes the device needs, e.g. "1,2,3,4".
     */
    @ApiModelProperty(value = "连接参数：1-IP，2-端口，3-账号，4-密码")
    private String connectParam;
    /**
     * An ordinary column; nothing in this class changes it.
     */
    @ApiModelProperty(value = "版本号")
    private Integer version;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public String getDeviceCode() { return deviceCode; }
    public void setDeviceCode(String deviceCode) { this.deviceCode = deviceCode; }
    public String getDeviceName() { return deviceName; }
    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
    public String getDeviceType() { return deviceType; }
    public void setDeviceType(String deviceType) { this.deviceType = deviceType; }
    public String getConnectParam() { return connectParam; }
    public void setConnectParam(String connectParam) { this.connectParam = connectParam; }
    public Integer getVersion() { return version; }
    public void setVersion(Integer version) { this.version = version; }
}
