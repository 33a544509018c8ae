package com.qualano.robot.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 设备区域: an area of a workplace that groups meters.
 */
@ApiModel(value = "设备区域")
public class MeterCheckArea implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "主键ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    @ApiModelProperty(value = "名称")
    private String name;
    @ApiModelProperty(value = "作业场所ID")
    private Integer workplaceId;
    @ApiModelProperty(value = "所属机构")
    private String orgCode;
    @ApiModelProperty(value = "版本号")
    private Integer version;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public Integer getWorkplaceId() { return workplaceId; }
    public void setWorkplaceId(Integer workplaceId) { this.workplaceId = workplaceId; }
    public String getOrgCode() { return orgCode; }
    public void setOrgCode(String orgCode) { this.orgCode = orgCode; }
    public Integer getVersion() { return version; }
    public void setVersion(Integer version) { this.version = version; }
}
