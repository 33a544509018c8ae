/*
 * Stores one node of the meter tree: groups and meters share the table, told apart by isParent,
 * and each node records its parent plus its ancestors' ids and names as text. Meters also carry
 * how they are checked, their meter type, the area and workplace they belong to, and the map
 * position tied to the check.
 */
package com.qualano.robot.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 巡检仪表: a node of the meter tree. Groups (isParent 1) hold meters (isParent 0); a meter
 * has a check number among its siblings and the map position where it is checked.
 */
@ApiModel(value = "巡检仪表")
public class MeterCheck implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "主键ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    @ApiModelProperty(value = "名称")
    private String name;
    /**
     * Zero marks a top-level node, so roots are found by parentId equal to 0, not by null.
     */
    @ApiModelProperty(value = "父节点ID，0为顶层")
    private Integer parentId;
    /**
     * A copy of the ancestor chain kept beside parentId, so one string gives a node's whole path;
     * it goes stale if a node moves and the string is not rebuilt for that node and all its
     * descendants.
     */
    @ApiModelProperty(value = "父节点ID路径")
    private String parentIdsCol;
    @ApiModelProperty(value = "父节点名称路径")
    private String parentNamesCol;
    /**
     * Depth in the tree; since it is stored and not computed, it has to change whenever parentId
     * does, together with the two path strings.
     */
    @ApiModelProperty(value = "层级")
    private Integer level;
    @ApiModelProperty(value = "是否分组：0-仪表，1-分组")
    private Integer isParent;
    /**
     * Numbers a meter among its siblings; nothing here keeps the numbers unique or free of gaps.
     */
    @ApiModelProperty(value = "巡检编号")
    private Integer checkSn;
    /**
     * MeterCheckArea carries its own workplaceId, so the area and workplace ids here are expected
     * to agree; this class does not check that.
     */
    @ApiModelProperty(value = "设备区域ID")
    private Integer meterCheckAreaId;
    @ApiModelProperty(value = "作业场所ID")
    private Integer workplaceId;
    @ApiModelProperty(value = "表计类型ID")
    private Integer equipmentMeterTypeId;
    /**
     * A numeric code, while equipmentBack and lightOpen below hold "0" or "1" as strings, so those
     * two flags are compared as text.
     */
    @ApiModelProperty(value = "检测方式：1-拍照，2-开关，3-指示灯，4-其他")
    private Integer equipmentType;
    @ApiModelProperty(value = "是否背面检测：0-否，1-是")
    private String equipmentBack;
    @ApiModelProperty(value = "是否补光：0-否，1-是")
    private String lightOpen;
    @ApiModelProperty(value = "位置点ID")
    private Integer posId;
    /**
     * A copy of the position's name kept next to posId; renaming the position leaves this copy as
     * it was until the row is written again.
     */
    @ApiModelProperty(value = "位置点名称")
    private String posName;
    @ApiModelProperty(value = "所属机构")
    private String orgCode;
    @ApiModelProperty(value = "版本号")
    private Integer version;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public Integer getParentId() { return parentId; }
    public void setParentId(Integer parentId) { this.parentId = parentId; }
    public String getParentIdsCol() { return parentIdsCol; }
    public void setParentIdsCol(String parentIdsCol) { this.parentIdsCol = parentIdsCol; }
    public String getParentNamesCol() { return parentNamesCol; }
    public void setParentNamesCol(String parentNamesCol) { this.parentNamesCol = parentNamesCol; }
    public Integer getLevel() { return level; }
    public void setLevel(Integer level) { this.level = level; }
    public Integer getIsParent() { return isParent; }
    public void setIsParent(Integer isParent) { this.isParent = isParent; }
    public Integer getCheckSn() { return checkSn; }
    public void setCheckSn(Integer checkSn) { this.checkSn = checkSn; }
    public Integer getMeterCheckAreaId() { return meterCheckAreaId; }
    public void setMeterCheckAreaId(Integer meterCheckAreaId) { this.meterCheckAreaId = meterCheckAreaId; }
    public Integer getWorkplaceId() { return workplaceId; }
    public void setWorkplaceId(Integer workplaceId) { this.workplaceId = workplaceId; }
    public Integer getEquipmentMeterTypeId() { return equipmentMeterTypeId; }
    public void setEquipmentMeterTypeId(Integer equipmentMeterTypeId) { this.equipmentMeterTypeId = equipmentMeterTypeId; }
    public Integer getEquipmentType() { return equipmentType; }
    public void setEquipmentType(Integer equipmentType) { this.equipmentType = equipmentType; }
    public String getEquipmentBack() { return equipmentBack; }
    public void setEquipmentBack(String equipmentBack) { this.equipmentBack = equipmentBack; }
    public String getLightOpen() { return lightOpen; }
    public void setLightOpen(String lightOpen) { this.lightOpen = lightOpen; }
    public Integer getPosId() { return posId; }
    public void setPosId(Integer posId) { this.posId = posId; }
    public String getPosName() { return posName; }
    public void setPosName(String posName) { this.posName = posName; }
    public String getOrgCode() { return orgCode; }
    public void setOrgCode(String orgCode) { this.orgCode = orgCode; }
    public Integer getVersion() { return version; }
    public void setVersion(Integer version) { this.version = version; }
}
