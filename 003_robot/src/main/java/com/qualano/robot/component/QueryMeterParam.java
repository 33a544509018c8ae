/*
 * Serializable filter object for querying meters. It carries arrays of area, meter-type,
 * equipment-subtype and recognition-type ids, plus pId, orgCode and meterName. Swagger annotations
 * describe the four array fields. Setters store the given arrays and getters return those same
 * references without copying, so a change made by the caller shows through the object.
 */
package com.qualano.robot.component;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

public class QueryMeterParam implements Serializable {
    /**
     * A fixed id keeps streams written before a recompile readable, as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 314777088194735399L;

    @ApiModelProperty(value = "设备区域ID集合")
    private Integer[] areaIds;

    @ApiModelProperty(value = "表计类型ID集合")
    private Integer[] meterTypeIds;

    @ApiModelProperty(value = "设备类型ID集合")
    private Integer[] equipmentSubIds;

    @ApiModelProperty(value = "识别类型集合")
    private Integer[] descernTypes;

    private Integer pId;

    private String orgCode;

    private String meterName;

    /**
     * Because the p after get is lowercase, JavaBeans introspection names the property pId; a
     * getPId method would be seen as property PId.
     */
    public Integer getpId() {
        return pId;
    }

    public void setpId(Integer pId) {
        this.pId = pId;
    }

    public Integer[] getAreaIds() {
        return areaIds;
    }

    public void setAreaIds(Integer[] areaIds) {
        this.areaIds = areaIds;
    }

    public Integer[] getMeterTypeIds() {
        return meterTypeIds;
    }

    public void setMeterTypeIds(Integer[] meterTypeIds) {
        this.meterTypeIds = meterTypeIds;
    }

    public Integer[] getEquipmentSubIds() {
        return equipmentSubIds;
    }

    public void setEquipmentSubIds(Integer[] equipmentSubIds) {
        this.equipmentSubIds = equipmentSubIds;
    }

    public Integer[] getDescernTypes() {
        return descernTypes;
    }

    public void setDescernTypes(Integer[] descernTypes) {
        this.descernTypes = descernTypes;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getMeterName() {
        return meterName;
    }

    public void setMeterName(String meterName) {
        this.meterName = meterName;
    }
}
