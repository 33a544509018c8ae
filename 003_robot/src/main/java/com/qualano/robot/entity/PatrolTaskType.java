/*
 * A node of the patrol task type tree: each row holds its parent's id and its depth, and the tree
 * is put together in memory by adding child nodes to childrens, which is not a column. Because
 * childrens starts as an empty list, a node read from the database can take children at once.
 */
package com.qualano.robot.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 巡检项目类型: a node of the task type tree (roots have parentId 0 and level 1).
 */
@ApiModel(value = "巡检项目类型")
public class PatrolTaskType implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "主键ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    /**
     * Zero for a root; otherwise the id of the row this node sits under.
     */
    @ApiModelProperty(value = "父节点ID")
    private Integer parentId;
    @ApiModelProperty(value = "层级")
    private Integer level;
    @ApiModelProperty(value = "所属机构")
    private String orgCode;
    @ApiModelProperty(value = "版本号")
    private Integer version;
    /**
     * Not a column: the children the tree query adds; never null.
     */
    @ApiModelProperty(value = "子节点")
    @TableField(exist = false)
    private List<PatrolTaskType> childrens = new ArrayList<>();

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public Integer getParentId() { return parentId; }
    public void setParentId(Integer parentId) { this.parentId = parentId; }
    public Integer getLevel() { return level; }
    public void setLevel(Integer level) { this.level = level; }
    public String getOrgCode() { return orgCode; }
    public void setOrgCode(String orgCode) { this.orgCode = orgCode; }
    public Integer getVersion() { return version; }
    public void setVersion(Integer version) { this.version = version; }
    public List<PatrolTaskType> getChildrens() { return childrens; }
    /**
     * Passing null here undoes the empty-list default, and code that then adds children through
     * getChildrens gets a NullPointerException.
     */
    public void setChildrens(List<PatrolTaskType> childrens) { this.childrens = childrens; }
}
