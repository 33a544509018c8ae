/*
 * Holds a patrol task as the API sends and stores it: what to inspect, which robot, how it
 * repeats, and the window for the fill light. Only the scalar fields map to columns; checkList
 * travels with the object in JSON but MyBatis-Plus leaves it out of the table. The REPEAT_TYPE_
 * constants name every repeatType code except 0, which means no repetition.
 */
package com.qualano.robot.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 巡检任务: a patrol task and its schedule; saving it creates one QuartzJob per occurrence.
 */
@ApiModel(value = "巡检任务")
public class PatrolTask implements Serializable {

    private static final long serialVersionUID = 1L;

    //重复类型
    public static final Integer REPEAT_TYPE_EVERY_DAY = 1;
    public static final Integer REPEAT_TYPE_EVERY_WEEK = 2;
    public static final Integer REPEAT_TYPE_EVERY_MONTH = 3;
    public static final Integer REPEAT_TYPE_INTERVAL_DAY = 4;
    public static final Integer REPEAT_TYPE_FIXED_DATE = 5;

    @ApiModelProperty(value = "主键ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    @ApiModelProperty(value = "任务名称")
    private String taskName;
    /**
     * Held as a String, so compare it with "1" or "2" as text, unlike the Integer repeatType.
     */
    @ApiModelProperty(value = "巡检类型：1-按设备巡检，2-按点位巡检")
    private String patrolType;
    /**
     * robotName is stored beside robotSn as a copy, so it stays as written even if the robot is
     * later renamed.
     */
    @ApiModelProperty(value = "机器人编码")
    private String robotSn;
    @ApiModelProperty(value = "机器人名称")
    private String robotName;
    /**
     * Compare with the Integer constants using equals; == on Integer objects only happens to work
     * for small cached values. No constant exists for 0, the no-repeat case.
     */
    @ApiModelProperty(value = "重复类型：0-不重复，1-每天，2-每周，3-每月，4-间隔天数，5-指定日期")
    private Integer repeatType;
    /**
     * Per its label, the day gap used with REPEAT_TYPE_INTERVAL_DAY: 3 means the task recurs every
     * third day.
     */
    @ApiModelProperty(value = "间隔天数")
    private Integer repeatCycle;
    /**
     * Jackson writes and reads this as yyyy-MM-dd HH:mm:ss in GMT+8 whatever the server's zone, so
     * a client in another zone must send GMT+8 wall-clock time.
     */
    @ApiModelProperty(value = "开始时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date startTime;
    @ApiModelProperty(value = "结束时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date endTime;
    /**
     * A time of day as plain text, with no JsonFormat since it is not a Date; a value like
     * "18:00:00" passes through unchanged and has to be parsed wherever it is used.
     */
    @ApiModelProperty(value = "补光开始时间(HH:mm:ss)")
    private String openTime;
    @ApiModelProperty(value = "补光结束时间(HH:mm:ss)")
    private String closeTime;
    @ApiModelProperty(value = "所属机构")
    private String orgCode;
    @ApiModelProperty(value = "版本号")
    private Integer version;
    /**
     * A user id, not a name; like lastModifier it is a plain Integer that this class does not fill
     * in.
     */
    @ApiModelProperty(value = "创建人")
    private Integer creator;
    @ApiModelProperty(value = "最后修改人")
    private Integer lastModifier;
    /**
     * Not a column: the checks saved with the task.
     */
    @ApiModelProperty(value = "巡检设备/站点列表")
    @TableField(exist = false)
    private List<PatrolTaskCheck> checkList;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public String getTaskName() { return taskName; }
    public void setTaskName(String taskName) { this.taskName = taskName; }
    public String getPatrolType() { return patrolType; }
    public void setPatrolType(String patrolType) { this.patrolType = patrolType; }
    public String getRobotSn() { return robotSn; }
    public void setRobotSn(String robotSn) { this.robotSn = robotSn; }
    public String getRobotName() { return robotName; }
    public void setRobotName(String robotName) { this.robotName = robotName; }
    public Integer getRepeatType() { return repeatType; }
    public void setRepeatType(Integer repeatType) { this.repeatType = repeatType; }
    public Integer getRepeatCycle() { return repeatCycle; }
    public void setRepeatCycle(Integer repeatCycle) { this.repeatCycle = repeatCycle; }
    public Date getStartTime() { return startTime; }
    public void setStartTime(Date startTime) { this.startTime = startTime; }
    public Date getEndTime() { return endTime; }
    public void setEndTime(Date endTime) { this.endTime = endTime; }
    public String getOpenTime() { return openTime; }
    public void setOpenTime(String openTime) { this.openTime = openTime; }
    public String getCloseTime() { return closeTime; }
    public void setCloseTime(String closeTime) { this.closeTime = closeTime; }
    public String getOrgCode() { return orgCode; }
    public void setOrgCode(String orgCode) { this.orgCode = orgCode; }
    public Integer getVersion() { return version; }
    public void setVersion(Integer version) { this.version = version; }
    public Integer getCreator() { return creator; }
    public void setCreator(Integer creator) { this.creator = creator; }
    public Integer getLastModifier() { return lastModifier; }
    public void setLastModifier(Integer lastModifier) { this.lastModifier = lastModifier; }
    public List<PatrolTaskCheck> getCheckList() { return checkList; }
    public void setCheckList(List<PatrolTaskCheck> checkList) { this.checkList = checkList; }
}
