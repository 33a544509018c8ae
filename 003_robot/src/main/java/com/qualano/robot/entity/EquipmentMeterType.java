/*
 * Describes a kind of meter: its name, unit, reading mode and owning organisation, plus two text
 * fields whose meaning follows that mode. The VALUE_TYPE_ constants are the codes valueType takes,
 * and valueMin and valueMax are read according to which one is set.
 */
package com.qualano.robot.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 表计类型: how a meter's recognised value is turned into its reading (see the VALUE_TYPE_ codes).
 */
@ApiModel(value = "表计类型")
public class EquipmentMeterType implements Serializable {

    private static final long serialVersionUID = 1L;

    //取值类型：量程变比、枚举、LED读数、多值枚举
    public static final String VALUE_TYPE_RANGE = "1";
    public static final String VALUE_TYPE_ENU = "2";
    public static final String VALUE_TYPE_LED = "3";
    public static final String VALUE_TYPE_MULTI_ENU = "4";

    @ApiModelProperty(value = "主键ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    @ApiModelProperty(value = "名称")
    private String name;
    @ApiModelProperty(value = "单位")
    private String unit;
    /**
     * A String code, so test it with VALUE_TYPE_LED.equals(valueType) and the like; == on strings
     * compares references and can miss a value read from the database.
     */
    @ApiModelProperty(value = "取值类型：1-量程，2-枚举，3-LED，4-多值枚举")
    private String valueType;
    /**
     * Text because its content depends on valueType: under VALUE_TYPE_LED a value such as "2"
     * means two decimal places and must be parsed, while under VALUE_TYPE_MULTI_ENU it is a string
     * to match.
     */
    @ApiModelProperty(value = "最小值(枚举0值/LED小数位数/多值识别串)")
    private String valueMin;
    /**
     * Read with valueMin under the same valueType, so changing valueType alone changes how an
     * already stored value is understood.
     */
    @ApiModelProperty(value = "最大值(枚举1值/LED矫正因子/多值目标串)")
    private String valueMax;
    @ApiModelProperty(value = "所属机构")
    private String orgCode;
    @ApiModelProperty(value = "版本号")
    private Integer version;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUnit() { return unit; }
    public void setUnit(String unit) { this.unit = unit; }
    public String getValueType() { return valueType; }
    public void setValueType(String valueType) { this.valueType = valueType; }
    public String getValueMin() { return valueMin; }
    public void setValueMin(String valueMin) { this.valueMin = valueMin; }
    public String getValueMax() { return valueMax; }
    public void setValueMax(String valueMax) { this.valueMax = valueMax; }
    public String getOrgCode() { return orgCode; }
    public void setOrgCode(String orgCode) { this.orgCode = orgCode; }
    public Integer getVersion() { return version; }
    public void setVersion(Integer version) { this.version = version; }
}
