/*
 * A MyBatis-Plus entity for a workplace, holding its name, the city it lies in, its owning
 * organisation and a version.
 */
package com.qualano.robot.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 作业场所: names are unique within an org.
 */
@ApiModel(value = "作业场所")
public class SysWorkplace implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "主键ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    @ApiModelProperty(value = "场所名称")
    private String name;
    /**
     * The city whose weather the patrol job checks.
     */
    @ApiModelProperty(value = "所在城市")
    private String city;
    /**
     * orgCode is the scope within which name is unique, so two orgs can each have a workplace with
     * the same name. Any uniqueness check lives outside this class.
     */
    @ApiModelProperty(value = "所属机构")
    private String orgCode;
    @ApiModelProperty(value = "版本号")
    private Integer version;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getOrgCode() { return orgCode; }
    public void setOrgCode(String orgCode) { this.orgCode = orgCode; }
    public Integer getVersion() { return version; }
    public void setVersion(Integer version) { this.version = version; }
}
