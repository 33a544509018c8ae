/*
 * One scheduled run of a patrol task on a robot: which task and robot, the cron schedule and its
 * date range, what the robot does when done, the run's status and the matching job id in XXL-JOB.
 * Repeat settings use PatrolTask's codes, the JOB_STATUS_ constants give the status codes, and the
 * audit fields record who created and last changed the row and when.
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
 * 定时任务: one scheduled run of a task on a robot, run through XXL-JOB (xxlJobId).
 */
@ApiModel(value = "定时任务")
public class QuartzJob implements Serializable {

    private static final long serialVersionUID = 1L;

    //任务状态
    public static final String JOB_STATUS_NO_START = "0";
    public static final String JOB_STATUS_RUNNING = "1";
    public static final String JOB_STATUS_FINISH = "2";

    @ApiModelProperty(value = "主键ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    /**
     * Id of the task this run belongs to; taskName, robotSn and robotName beside it are copies
     * that stay as written even if the source rows change.
     */
    @ApiModelProperty(value = "任务ID")
    private Integer taskId;
    @ApiModelProperty(value = "任务名称")
    private String taskName;
    @ApiModelProperty(value = "定时任务名称")
    private String jobName;
    @ApiModelProperty(value = "任务分组")
    private String jobGroup;
    /**
     * Name of the class meant to run the job, kept as text; nothing here checks that such a class
     * exists.
     */
    @ApiModelProperty(value = "执行类")
    private String beanClass;
    /**
     * Cron text in the six-field form with seconds that XXL-JOB reads, e.g. "0 30 8 * * ?" for
     * 08:30 every day; this class does not validate it.
     */
    @ApiModelProperty(value = "cron表达式")
    private String cronExpression;
    /**
     * With stopDate, bounds the period the job belongs to; Jackson writes and reads both as
     * yyyy-MM-dd HH:mm:ss in GMT+8.
     */
    @ApiModelProperty(value = "开始日期")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date startDate;
    @ApiModelProperty(value = "结束日期")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date stopDate;
    @ApiModelProperty(value = "机器人编码")
    private String robotSn;
    @ApiModelProperty(value = "机器人名称")
    private String robotName;
    /**
     * Per its label, 0 keeps the robot waiting where it finished and 1 sends it back to wait.
     */
    @ApiModelProperty(value = "任务结束动作：0-原地待命，1-返航待命")
    private Integer taskEndAction;
    /**
     * Uses the codes of PatrolTask's REPEAT_TYPE_ constants; as a separate column it does not
     * follow later changes to the task by itself.
     */
    @ApiModelProperty(value = "重复类型")
    private Integer repeatType;
    @ApiModelProperty(value = "重复周期")
    private Integer repeatCycle;
    /**
     * Text codes from JOB_STATUS_NO_START, JOB_STATUS_RUNNING and JOB_STATUS_FINISH; compare with
     * equals, since == on strings tests identity.
     */
    @ApiModelProperty(value = "任务状态：0-未开始，1-运行中，2-已完成")
    private String jobStatus;
    /**
     * An id in XXL-JOB, not in this table: the number by which the matching XXL-JOB job is found.
     */
    @ApiModelProperty(value = "XXL-JOB任务ID")
    private Integer xxlJobId;
    /**
     * 0 or 1 as an Integer, per its label; 1 marks a run that has execution conditions.
     */
    @ApiModelProperty(value = "是否有执行条件：0-否，1-是")
    private Integer hasCondition;
    /**
     * Several ids in one string, e.g. "3,7,12": split on commas and parse each part before use,
     * and treat null or empty as no ids.
     */
    @ApiModelProperty(value = "检测指标类型ID(逗号分隔)")
    private String checkItemTypeIds;
    /**
     * Stored as a full Date with the same pattern and GMT+8, so a date part travels with what the
     * label calls a daily start time; the same holds for dayEndTime.
     */
    @ApiModelProperty(value = "每日允许开始时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date dayStartTime;
    @ApiModelProperty(value = "每日允许结束时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date dayEndTime;
    @ApiModelProperty(value = "备注")
    private String remark;
    @ApiModelProperty(value = "所属机构")
    private String orgCode;
    @ApiModelProperty(value = "版本号")
    private Integer version;
    @ApiModelProperty(value = "创建人")
    private Integer creator;
    /**
     * Serialised in GMT+8 like the other dates; neither it nor lastModifyTime is set by this
     * class.
     */
    @ApiModelProperty(value = "创建时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createTime;
    @ApiModelProperty(value = "最后修改人")
    private Integer lastModifier;
    @ApiModelProperty(value = "最后修改时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date lastModifyTime;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public Integer getTaskId() { return taskId; }
    public void setTaskId(Integer taskId) { this.taskId = taskId; }
    public String getTaskName() { return taskName; }
    public void setTaskName(String taskName) { this.taskName = taskName; }
    public String getJobName() { return jobName; }
    public void setJobName(String jobName) { this.jobName = jobName; }
    public String getJobGroup() { return jobGroup; }
    public void setJobGroup(String jobGroup) { this.jobGroup = jobGroup; }
    public String getBeanClass() { return beanClass; }
    public void setBeanClass(String beanClass) { this.beanClass = beanClass; }
    public String getCronExpression() { return cronExpression; }
    public void setCronExpression(String cronExpression) { this.cronExpression = cronExpression; }
    public Date getStartDate() { return startDate; }
    public void setStartDate(Date startDate) { this.startDate = startDate; }
    public Date getStopDate() { return stopDate; }
    public void setStopDate(Date stopDate) { this.stopDate = stopDate; }
    public String getRobotSn() { return robotSn; }
    public void setRobotSn(String robotSn) { this.robotSn = robotSn; }
    public String getRobotName() { return robotName; }
    public void setRobotName(String robotName) { this.robotName = robotName; }
    public Integer getTaskEndAction() { return taskEndAction; }
    public void setTaskEndAction(Integer taskEndAction) { this.taskEndAction = taskEndAction; }
    public Integer getRepeatType() { return repeatType; }
    public void setRepeatType(Integer repeatType) { this.repeatType = repeatType; }
    public Integer getRepeatCycle() { return repeatCycle; }
    public void setRepeatCycle(Integer repeatCycle) { this.repeatCycle = repeatCycle; }
    public String getJobStatus() { return jobStatus; }
    public void setJobStatus(String jobStatus) { this.jobStatus = jobStatus; }
    public Integer getXxlJobId() { return xxlJobId; }
    public void setXxlJobId(Integer xxlJobId) { this.xxlJobId = xxlJobId; }
    public Integer getHasCondition() { return hasCondition; }
    public void setHasCondition(Integer hasCondition) { this.hasCondition = hasCondition; }
    public String getCheckItemTypeIds() { return checkItemTypeIds; }
    public void setCheckItemTypeIds(String checkItemTypeIds) { this.checkItemTypeIds = checkItemTypeIds; }
    public Date getDayStartTime() { return dayStartTime; }
    public void setDayStartTime(Date dayStartTime) { this.dayStartTime = dayStartTime; }
    public Date getDayEndTime() { return dayEndTime; }
    public void setDayEndTime(Date dayEndTime) { this.dayEndTime = dayEndTime; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getOrgCode() { return orgCode; }
    public void setOrgCode(String orgCode) { this.orgCode = orgCode; }
    public Integer getVersion() { return version; }
    public void setVersion(Integer version) { this.version = version; }
    public Integer getCreator() { return creator; }
    public void setCreator(Integer creator) { this.creator = creator; }
    public Date getCreateTime() { return createTime; }
    public void setCreateTime(Date createTime) { this.createTime = createTime; }
    public Integer getLastModifier() { return lastModifier; }
    public void setLastModifier(Integer lastModifier) { this.lastModifier = lastModifier; }
    public Date getLastModifyTime() { return lastModifyTime; }
    public void setLastModifyTime(Date lastModifyTime) { this.lastModifyTime = lastModifyTime; }
}
