/*
 * A MyBatis-Plus entity for one alarm record. It says which robot raised the alarm, gives a title
 * and content, a type code and the object concerned, a level and a time, a read flag, image paths,
 * the owning organisation and the person who handled it. The class holds only fields and
 * accessors, so every rule about these codes lives with its callers.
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
 * 系统告警记录. Codes are strings: compare them with equals.
 */
@ApiModel(value = "系统告警记录")
public class SysWarningRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "主键ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    @ApiModelProperty(value = "机器人编码")
    private String robotSn;
    @ApiModelProperty(value = "告警标题")
    private String title;
    @ApiModelProperty(value = "告警内容")
    private String content;
    /**
     * Because type is a String, type.equals(1) is always false, and type.equals("1") throws when
     * type is null; "1".equals(type) handles both cases.
     */
    @ApiModelProperty(value = "告警类型：1-机器人离线，2-设备检测，3-其他，4-机器人")
    private String type;
    @ApiModelProperty(value = "告警对象：机器人、设备、其他")
    private String warningObj;
    /**
     * level is free text here; this class defines no set of allowed values.
     */
    @ApiModelProperty(value = "告警级别")
    private String level;
    /**
     * Jackson writes and reads warningTime as yyyy-MM-dd HH:mm:ss text in GMT+8.
     */
    @ApiModelProperty(value = "告警时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date warningTime;
    /**
     * The read flag is "0" or "1" as a String, so test it with "1".equals(status).
     */
    @ApiModelProperty(value = "状态：0-未读，1-已读")
    private String status;
    /**
     * path and pathOther are stored only as path strings; this class does not check whether the
     * files exist.
     */
    @ApiModelProperty(value = "告警图片路径")
    private String path;
    @ApiModelProperty(value = "其他图片路径")
    private String pathOther;
    /**
     * orgCode and orgName are copied onto each record. Renaming an org therefore leaves orgName in
     * existing records unchanged unless those records are updated as well.
     */
    @ApiModelProperty(value = "所属机构")
    private String orgCode;
    @ApiModelProperty(value = "机构名称")
    private String orgName;
    /**
     * operator holds text rather than a user id.
     */
    @ApiModelProperty(value = "处理人")
    private String operator;
    @ApiModelProperty(value = "版本号")
    private Integer version;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public String getRobotSn() { return robotSn; }
    public void setRobotSn(String robotSn) { this.robotSn = robotSn; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getWarningObj() { return warningObj; }
    public void setWarningObj(String warningObj) { this.warningObj = warningObj; }
    public String getLevel() { return level; }
    public void setLevel(String level) { this.level = level; }
    public Date getWarningTime() { return warningTime; }
    public void setWarningTime(Date warningTime) { this.warningTime = warningTime; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getPathOther() { return pathOther; }
    public void setPathOther(String pathOther) { this.pathOther = pathOther; }
    public String getOrgCode() { return orgCode; }
    public void setOrgCode(String orgCode) { this.orgCode = orgCode; }
    public String getOrgName() { return orgName; }
    public void setOrgName(String orgName) { this.orgName = orgName; }
    public String getOperator() { return operator; }
    public void setOperator(String operator) { this.operator = operator; }
    public Integer getVersion() { return version; }
    public void setVersion(Integer version) { this.version = version; }
}
