/*
 * Database row of one task run, mapped by MyBatis-Plus and shown through Swagger. The status
 * string takes one of the JOB_STATUS_ codes; the Integer counters and currCheckDetailId describe
 * progress, with currCheckDetailId naming a CheckRecordDetail id; orgName is filled only by joins.
 * Every accessor stores and returns its value as given, with no checks.
 */
package com.qualano.robot.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.qualano.robot.util.PatrolTypeEnum;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * 巡检任务检测记录: one run of a patrol or transport task by a robot, with its counters and the
 * detail row being checked now.
 */
@ApiModel(value = "巡检任务检测记录")
public class CheckRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    //任务状态
    public static final String JOB_STATUS_RUNNING = "1";
    /**
     * Codes are Strings, so a status loaded from the database is a different object from these
     * literals and only equals matches them.
     */
    public static final String JOB_STATUS_PAUSE = "2";
    /**
     * A finished run is marked by status "3"; stopTime is a separate field and setStatus does not
     * touch it.
     */
    public static final String JOB_STATUS_FINISHED = "3";

    /**
     * IdType.AUTO leaves id null on insert and lets the database assign it; MyBatis-Plus then
     * writes the new key back into the object.
     */
    @ApiModelProperty(value = "主键ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    /**
     * What this id points to depends on patrolType: a patrol task id or, for transport records, a
     * transport task id.
     */
    @ApiModelProperty(value = "巡检任务ID（转运记录为转运任务ID）")
    private Integer taskId;
    @ApiModelProperty(value = "任务名称")
    private String taskName;
    @ApiModelProperty(value = "定时任务ID")
    private Integer jobId;
    /**
     * Stored as the enum constant name, e.g. ROBOT_INSPECTION.
     */
    @ApiModelProperty(value = "巡检类型")
    private PatrolTypeEnum patrolType;
    @ApiModelProperty(value = "机器人编码")
    private String robotSn;
    @ApiModelProperty(value = "机器人名称")
    private String robotName;
    /**
     * One of the JOB_STATUS_ codes above; a string, so compare with equals.
     */
    @ApiModelProperty(value = "任务状态：1-执行中，2-暂停，3-已结束")
    private String status;
    /**
     * JsonFormat renders dates in GMT+8 whatever the server zone: an instant of 00:30 UTC shows as
     * 08:30:00 on the same day.
     */
    @ApiModelProperty(value = "开始时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date startTime;
    /**
     * stopTime stays null until set; this class never derives it from status.
     */
    @ApiModelProperty(value = "结束时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date stopTime;
    /**
     * openTime and closeTime are text in HH:mm:ss, not Date, so they carry no day and JsonFormat
     * does not convert them.
     */
    @ApiModelProperty(value = "补光开始时间(HH:mm:ss)")
    private String openTime;
    @ApiModelProperty(value = "补光结束时间(HH:mm:ss)")
    private String closeTime;
    /**
     * The four counters are Integer, so each is null until set; adding to a null one unboxes it
     * and throws NullPointerException.
     */
    @ApiModelProperty(value = "检测点总数")
    private Integer totalNum;
    @ApiModelProperty(value = "已检测数")
    private Integer finishNum;
    @ApiModelProperty(value = "告警数")
    private Integer alarmNum;
    @ApiModelProperty(value = "未检测数")
    private Integer omitNum;
    /**
     * Holds the id of the CheckRecordDetail being checked now, or null when none is set.
     */
    @ApiModelProperty(value = "当前检测明细ID")
    private Integer currCheckDetailId;
    @ApiModelProperty(value = "当前检测位置")
    private String currCheckPos;
    @ApiModelProperty(value = "备注")
    private String remark;
    /**
     * orgCode is the stored key of the owning organisation; orgName below is its joined label.
     */
    @ApiModelProperty(value = "所属机构")
    private String orgCode;
    /**
     * Not a column: filled by queries that join the organisation, null after a plain select.
     */
    @ApiModelProperty(value = "机构名称")
    @TableField(exist = false)
    private String orgName;
    /**
     * version is an ordinary column here; nothing in this class increments it.
     */
    @ApiModelProperty(value = "版本号")
    private Integer version;
    /**
     * creator holds a numeric id, not a name.
     */
    @ApiModelProperty(value = "创建人")
    private Integer creator;
    /**
     * createTime uses the same GMT+8 pattern as startTime and stopTime.
     */
    @ApiModelProperty(value = "创建时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createTime;

    /**
     * Plain accessors with no validation; MyBatis-Plus and Jackson read and write the fields
     * through them.
     */
    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public Integer getTaskId() { return taskId; }
    public void setTaskId(Integer taskId) { this.taskId = taskId; }
    public String getTaskName() { return taskName; }
    public void setTaskName(String taskName) { this.taskName = taskName; }
    public Integer getJobId() { return jobId; }
    public void setJobId(Integer jobId) { this.jobId = jobId; }
    public PatrolTypeEnum getPatrolType() { return patrolType; }
    public void setPatrolType(PatrolTypeEnum patrolType) { this.patrolType = patrolType; }
    public String getRobotSn() { return robotSn; }
    public void setRobotSn(String robotSn) { this.robotSn = robotSn; }
    public String getRobotName() { return robotName; }
    public void setRobotName(String robotName) { this.robotName = robotName; }
    /**
     * setStatus accepts any string, including values outside the three JOB_STATUS_ codes.
     */
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public Date getStartTime() { return startTime; }
    public void setStartTime(Date startTime) { this.startTime = startTime; }
    public Date getStopTime() { return stopTime; }
    public void setStopTime(Date stopTime) { this.stopTime = stopTime; }
    public String getOpenTime() { return openTime; }
    public void setOpenTime(String openTime) { this.openTime = openTime; }
    public String getCloseTime() { return closeTime; }
    public void setCloseTime(String closeTime) { this.closeTime = closeTime; }
    public Integer getTotalNum() { return totalNum; }
    public void setTotalNum(Integer totalNum) { this.totalNum = totalNum; }
    public Integer getFinishNum() { return finishNum; }
    public void setFinishNum(Integer finishNum) { this.finishNum = finishNum; }
    public Integer getAlarmNum() { return alarmNum; }
    public void setAlarmNum(Integer alarmNum) { this.alarmNum = alarmNum; }
    public Integer getOmitNum() { return omitNum; }
    public void setOmitNum(Integer omitNum) { this.omitNum = omitNum; }
    public Integer getCurrCheckDetailId() { return currCheckDetailId; }
    public void setCurrCheckDetailId(Integer currCheckDetailId) { this.currCheckDetailId = currCheckDetailId; }
    public String getCurrCheckPos() { return currCheckPos; }
    public void setCurrCheckPos(String currCheckPos) { this.currCheckPos = currCheckPos; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getOrgCode() { return orgCode; }
    public void setOrgCode(String orgCode) { this.orgCode = orgCode; }
    public String getOrgName() { return orgName; }
    public void setOrgName(String orgName) { this.orgName = orgName; }
    public Integer getVersion() { return version; }
    public void setVersion(Integer version) { this.version = version; }
    public Integer getCreator() { return creator; }
    public void setCreator(Integer creator) { this.creator = creator; }
    public Date getCreateTime() { return createTime; }
    public void setCreateTime(Date createTime) { this.createTime = createTime; }
}
