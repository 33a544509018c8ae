/*
 * A MyBatis-Plus entity for one link between a role and a menu. A role that holds three menus is
 * stored as three rows with the same roleId, and each row has its own auto id.
 */
package com.qualano.robot.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 角色菜单关联
 */
@ApiModel(value = "角色菜单关联")
public class SysRoleMenu implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "主键ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    @ApiModelProperty(value = "角色ID")
    private Integer roleId;
    /**
     * menuId can name either a menu or a button, since both live in the same menu tree.
     */
    @ApiModelProperty(value = "菜单ID")
    private Integer menuId;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public Integer getRoleId() { return roleId; }
    public void setRoleId(Integer roleId) { this.roleId = roleId; }
    public Integer getMenuId() { return menuId; }
    public void setMenuId(Integer menuId) { this.menuId = menuId; }
}
