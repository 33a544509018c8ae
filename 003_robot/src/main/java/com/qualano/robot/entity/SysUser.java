/*
 * A MyBatis-Plus entity for a system user, holding the login name, password, enabled status and
 * version.
 */
package com.qualano.robot.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 系统用户
 */
@ApiModel(value = "系统用户")
public class SysUser implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "主键ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    /**
     * username is what a user signs in with, held as plain text.
     */
    @ApiModelProperty(value = "用户名")
    private String username;
    /**
     * Stored BCrypt-encoded when the user is added through the controller.
     */
    @ApiModelProperty(value = "密码")
    private String password;
    /**
     * status is the text "0" or "1", not a number or a boolean. Test for an enabled user with
     * "1".equals(status); that form also returns false when status is null instead of throwing.
     */
    @ApiModelProperty(value = "状态：0-停用，1-启用")
    private String status;
    @ApiModelProperty(value = "版本号")
    private Integer version;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public Integer getVersion() { return version; }
    public void setVersion(Integer version) { this.version = version; }
}
