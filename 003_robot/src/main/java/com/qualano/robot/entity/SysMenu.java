/*
 * A MyBatis-Plus entity for one permission menu row. Menus form a tree through parentId, and each
 * row carries a type code, its permission strings and an in-use flag as text. The class holds only
 * fields and accessors, so splitting perms and reading isUse are left to the code that uses it.
 */
package com.qualano.robot.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 权限菜单: a menu or button in the menu tree (parentId 0 for the top level).
 */
@ApiModel(value = "权限菜单")
public class SysMenu implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "主键ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    /**
     * parentId is a boxed Integer, so a row whose parent was never set reads null, which is not
     * the same as 0 for a top-level menu.
     */
    @ApiModelProperty(value = "上级菜单ID，0-顶级")
    private Integer parentId;
    @ApiModelProperty(value = "菜单名称")
    private String name;
    /**
     * type is a String code, and "3" is the only value documented here; compare it with
     * "3".equals(type), because 3 as a number never equals it.
     */
    @ApiModelProperty(value = "类型：3-按钮")
    private String type;
    /**
     * Comma-separated permission strings, e.g. "a:list,a:add".
     */
    @ApiModelProperty(value = "权限标识，逗号分隔")
    private String perms;
    /**
     * The text "true" when the menu is in use.
     */
    @ApiModelProperty(value = "是否启用：true/false")
    private String isUse;
    @ApiModelProperty(value = "版本号")
    private Integer version;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public Integer getParentId() { return parentId; }
    public void setParentId(Integer parentId) { this.parentId = parentId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getPerms() { return perms; }
    public void setPerms(String perms) { this.perms = perms; }
    public String getIsUse() { return isUse; }
    public void setIsUse(String isUse) { this.isUse = isUse; }
    public Integer getVersion() { return version; }
    public void setVersion(Integer version) { this.version = version; }
}
