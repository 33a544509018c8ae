/*
 * A MyBatis-Plus entity for one operation log row, recording the module acted on, the operation
 * type code and when the operation happened.
 */
package com.qualano.robot.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * 操作日志
 */
@ApiModel(value = "操作日志")
public class SysOperateLog implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "主键ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    /**
     * module is plain text with no fixed set of values in this class.
     */
    @ApiModelProperty(value = "操作模块")
    private String module;
    /**
     * A string code stored with a leading "0" ("01", "02" ...); the page query adds that "0" to
     * the code it is given.
     */
    @ApiModelProperty(value = "操作类型")
    private String operateType;
    /**
     * Jackson writes operateTime as yyyy-MM-dd HH:mm:ss text at GMT+8. The JSON carries no zone
     * marker, so clients must read the value as GMT+8.
     */
    @ApiModelProperty(value = "操作时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date operateTime;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public String getModule() { return module; }
    public void setModule(String module) { this.module = module; }
    public String getOperateType() { return operateType; }
    public void setOperateType(String operateType) { this.operateType = operateType; }
    public Date getOperateTime() { return operateTime; }
    public void setOperateTime(Date operateTime) { this.operateTime = operateTime; }
}
