/*
 * Records one step of a robot patrol run: the action taken, its content, the robot that ran it,
 * its status and the step that follows, tied to a task, a check item and a check record.
 * MyBatis-Plus stores it with a generated UUID key and marks the creation and update times for
 * automatic fill. The static STATUS_ values name the four status codes. With no explicit
 * serialVersionUID, the JVM derives one from the class shape, so adding or changing a field alters
 * it.
 */
package com.qualano.robot.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * 机器人巡检步骤执行流程
 */
@ApiModel(value = "机器人巡检步骤执行流程")
public class RobotPatrolStep implements Serializable {
    /**
     * These four codes match the status field's description: 0 not run, 1 run, 2 expired by
     * timeout, 3 failed during execution.
     */
    public static Integer STATUS_NEVER = 0;
    public static Integer STATUS_NORMAL = 1;
    public static Integer STATUS_OVER_TIME = 2;
    public static Integer STATUS_OVER_ERROR = 3;
    public static final String ROBOT_PATROL_STEP = ".robot_patrol_step";

    /**
     * With IdType.UUID, MyBatis-Plus generates a string key when uuid is null at insert, so a new
     * step need not set it.
     */
    @TableId(type = IdType.UUID)
    private String uuid;

    @ApiModelProperty(value = "任务id")
    private Integer taskId;

    private Integer checkItemId;

    /**
     * 创建日期
     */
    @TableField(fill = FieldFill.INSERT, value = "create_time")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createTime;

    /**
     * 更新时间
     */
    @TableField(fill = FieldFill.INSERT_UPDATE, value = "update_time")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date updateTime;

    @ApiModelProperty(value = "执行的动作")
    private String action;

    @ApiModelProperty(value = "内容")
    private String content;

    /**
     * status is a nullable Integer, so STATUS_NORMAL.equals(status) tolerates null, whereas
     * status.equals(STATUS_NORMAL) throws NullPointerException when status is unset.
     */
    @ApiModelProperty(value = "状态 0-未执行 1-已执行 2-任务超时过期 3-执行异常")
    private Integer status;

    @ApiModelProperty(value = "备注")
    private String remark;

    @ApiModelProperty(value = "执行的机器人编码")
    private String robotSn;

    /**
     * nextStep is a String, the same type as the uuid key, which lets one step name the step after
     * it.
     */
    @ApiModelProperty(value = "下一个步骤的id")
    private String nextStep;

    @ApiModelProperty(value = "巡检记录的id")
    private Integer checkRecordId;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Integer getTaskId() {
        return taskId;
    }

    public void setTaskId(Integer taskId) {
        this.taskId = taskId;
    }

    public Integer getCheckItemId() {
        return checkItemId;
    }

    public void setCheckItemId(Integer checkItemId) {
        this.checkItemId = checkItemId;
    }

    /**
     * createTime is marked for MyBatis-Plus fill on insert, and updateTime for fill on both insert
     * and update. Callers therefore normally leave both unset when saving.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRobotSn() {
        return robotSn;
    }

    public void setRobotSn(String robotSn) {
        this.robotSn = robotSn;
    }

    public String getNextStep() {
        return nextStep;
    }

    public void setNextStep(String nextStep) {
        this.nextStep = nextStep;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getCheckRecordId() {
        return checkRecordId;
    }

    public void setCheckRecordId(Integer checkRecordId) {
        this.checkRecordId = checkRecordId;
    }
}
