/*
 * Describes one detection item configured on a meter: the meter and check type it applies to, the
 * standard group and detail it follows, names for the type and group, an LED value index, a
 * combined-check flag and the meter type, persisted through MyBatis-Plus and documented for
 * Swagger. discernType is the only field without a column, so its value comes from the code that
 * builds the object, never from the table. Validation, when run, requires meterId,
 * checkItemTypeId, name, typeName, groupName and checkOnce; the remaining fields may be null.
 */
package com.qualano.robot.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@ApiModel("设备检测项")
public class MeterCheckItem implements Serializable {

    /**
     * Fixed serialization identity; changing it breaks deserializing copies written before the
     * change.
     */
    private static final long serialVersionUID = -5722870677467259000L;

    /**
     * Auto-increment key assigned on insert; it is null for a record not yet saved.
     */
    @ApiModelProperty("主键ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 检测设备ID
     */
    @ApiModelProperty(value = "检测设备ID", required = true)
    @NotNull(message = "检测设备ID-不能为空")
    private Integer meterId;

    /**
     * 检测设备类型ID
     */
    @ApiModelProperty(value = "检测设备类型ID", required = true)
    @NotNull(message = "检测设备类型ID-不能为空")
    private Integer checkItemTypeId;

    /**
     * 检测标准组ID
     */
    @ApiModelProperty(value = "检测标准组ID")
    private Integer checkStandardGroupId;
    /**
     * 检测标准细项ID
     */
    @ApiModelProperty(value = "检测标准细项ID")
    private Integer checkStandardDetailId;
    /**
     * 检测项名称
     */
    @ApiModelProperty(value = "检测项名称", required = true)
    @NotBlank(message = "检测项名称-不能为空")
    private String name;

    /**
     * 备注
     */
    @ApiModelProperty("备注")
    private String remark;

    /**
     * 检测类型名称
     */
    @ApiModelProperty(value = "检测类型名称", required = true)
    @NotBlank(message = "检测类型名称-不能为空")
    private String typeName;
    /**
     * 检测标准组名称
     */
    @ApiModelProperty(value = "检测标准组名称", required = true)
    @NotBlank(message = "检测标准组名称-不能为空")
    private String groupName;

    /**
     * 检测项类型
     */
    @TableField(exist = false)
    @ApiModelProperty(value = "检测项类型", hidden = true)
    private String discernType;
    /**
     * LED数独取值下标
     */
    @ApiModelProperty(value = "LED数独取值下标")
    private Integer ledValueIndex;

    /**
     * 是否合检 0-否 1-是
     */
    @ApiModelProperty(value = "是否合检")
    @NotBlank(message = "是否合检，0-否，1-是")
    private String checkOnce;


    /**
     * 表计类型ID
     */
    @ApiModelProperty(value = "表计类型ID", required = true)
    private Integer equipmentMeterTypeId;


    /**
     * 表计类型名称
     */
    @ApiModelProperty(value = "表计类型名称", required = true)
    private String equipmentMeterTypeName;

    /**
     * Swagger marks the meter type name and id as required, yet neither field has a validation
     * constraint, so null values pass bean validation.
     */
    public String getEquipmentMeterTypeName() {
        return equipmentMeterTypeName;
    }

    public void setEquipmentMeterTypeName(String equipmentMeterTypeName) {
        this.equipmentMeterTypeName = equipmentMeterTypeName;
    }

    public Integer getEquipmentMeterTypeId() {
        return equipmentMeterTypeId;
    }

    public void setEquipmentMeterTypeId(Integer equipmentMeterTypeId) {
        this.equipmentMeterTypeId = equipmentMeterTypeId;
    }

    /**
     * Held as text, so the flag is compared as "0" or "1" rather than as a number; NotBlank
     * rejects null, empty and whitespace-only strings, and its message doubles as the legend for
     * the two values.
     */
    public String getCheckOnce() {
        return checkOnce;
    }

    public void setCheckOnce(String checkOnce) {
        this.checkOnce = checkOnce;
    }

    /**
     * No constraint applies to this index, so null and negative values are accepted as they are.
     */
    public Integer getLedValueIndex() {
        return ledValueIndex;
    }

    public void setLedValueIndex(Integer ledValueIndex) {
        this.ledValueIndex = ledValueIndex;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Leaves all fields null; validating such an object reports six constraint violations, one per
     * required field.
     */
    public MeterCheckItem() {
        super();
    }

    /**
     * 获取 主键ID
     */
    public Integer getId() {
        return this.id;
    }

    /**
     * 设置 主键ID
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * 获取 检测设备ID
     */
    public Integer getMeterId() {
        return this.meterId;
    }

    /**
     * 设置 检测设备ID
     */
    public void setMeterId(Integer meterId) {
        this.meterId = meterId;
    }

    /**
     * 获取 检测设备类型ID
     */
    public Integer getCheckItemTypeId() {
        return this.checkItemTypeId;
    }

    /**
     * 设置 检测设备类型ID
     */
    public void setCheckItemTypeId(Integer checkItemTypeId) {
        this.checkItemTypeId = checkItemTypeId;
    }

    /**
     * 获取 检测标准组ID
     */
    public Integer getCheckStandardGroupId() {
        return this.checkStandardGroupId;
    }

    /**
     * 设置 检测标准组ID
     */
    public void setCheckStandardGroupId(Integer checkStandardGroupId) {
        this.checkStandardGroupId = checkStandardGroupId;
    }

    /**
     * 获取 检测项名称
     */
    public String getName() {
        return this.name;
    }

    /**
     * 设置 检测项名称
     */
    public void setName(String name) {
        this.name = name;
    }


    /**
     * The lowercase c after get still yields the JavaBeans property checkStandardDetailId,
     * matching the field, so bean-based mapping finds it under the same name.
     */
    public Integer getcheckStandardDetailId() {
        return checkStandardDetailId;
    }

    public void setcheckStandardDetailId(Integer checkStandardDetailId) {
        this.checkStandardDetailId = checkStandardDetailId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Not backed by a column and hidden from the Swagger model, so it is only set in code and is
     * null on any object loaded from the table.
     */
    public String getDiscernType() {
        return discernType;
    }

    public void setDiscernType(String discernType) {
        this.discernType = discernType;
    }

    @Override
    public String toString() {

        // Covers the ids, name and remark only; typeName, groupName, checkOnce, ledValueIndex, the
        // meter type fields and discernType are left out.
        return "MeterCheckItem{" +
        "id=" + id +
        ", meterId=" + meterId +
        ", checkItemTypeId=" + checkItemTypeId +
        ", checkStandardGroupId=" + checkStandardGroupId +
        ", checkStandardDetailId=" + checkStandardDetailId +
        ", name=" + name +
        ", remark=" + remark +
        "}";
    }
}
