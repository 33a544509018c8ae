/*
 * A MyBatis-Plus entity for an organisation node. parentOrgId links a node to its direct parent,
 * and orgCode records the whole chain from the root. With that chain, a single prefix match on
 * orgCode can select an org together with every org below it.
 */
package com.qualano.robot.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 组织机构: orgCode is the chain of ids from the root, each followed by "_" (e.g. "1_5_").
 */
@ApiModel(value = "组织机构")
public class SysOrg implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "主键ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    /**
     * A value of 0 marks a top-level org, whose chain is then only its own id followed by "_".
     */
    @ApiModelProperty(value = "上级机构ID，0-顶级")
    private Integer parentOrgId;
    /**
     * Because every id in the chain ends with "_", the prefix "1_" matches "1_5_" but not "12_".
     */
    @ApiModelProperty(value = "机构编码")
    private String orgCode;
    @ApiModelProperty(value = "机构名称")
    private String orgName;
    @ApiModelProperty(value = "版本号")
    private Integer version;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public Integer getParentOrgId() { return parentOrgId; }
    public void setParentOrgId(Integer parentOrgId) { this.parentOrgId = parentOrgId; }
    public String getOrgCode() { return orgCode; }
    public void setOrgCode(String orgCode) { this.orgCode = orgCode; }
    public String getOrgName() { return orgName; }
    public void setOrgName(String orgName) { this.orgName = orgName; }
    public Integer getVersion() { return version; }
    public void setVersion(Integer version) { this.version = version; }
}
