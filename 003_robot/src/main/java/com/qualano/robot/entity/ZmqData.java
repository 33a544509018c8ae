/*
 * A MyBatis-Plus entity for one task message to a robot. It holds the target robot, a type, the
 * content sent and the result reported back, a string status, the creator's id and the create and
 * update times. NOT_EXECUTE and ALREADY_EXECUTE name the two status codes.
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
 * 机器人端任务数据: a task sent to a robot and the result it reported.
 */
@ApiModel(value = "机器人端任务数据")
public class ZmqData implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 未执行 */
    public static final String NOT_EXECUTE = "0";
    /** 已执行 */
    public static final String ALREADY_EXECUTE = "1";

    @ApiModelProperty(value = "主键ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    @ApiModelProperty(value = "机器人编码")
    private String robotSn;
    @ApiModelProperty(value = "任务类型")
    private String type;
    @ApiModelProperty(value = "任务内容")
    private String taskContent;
    /**
     * taskResult is kept apart from taskContent, so recording a result does not overwrite the task
     * that was sent.
     */
    @ApiModelProperty(value = "任务结果")
    private String taskResult;
    /**
     * Compare status as ALREADY_EXECUTE.equals(status); a null status then counts as not executed
     * instead of throwing.
     */
    @ApiModelProperty(value = "状态：0-未执行，1-已执行")
    private String status;
    /**
     * creator holds a user id as an Integer, not a name.
     */
    @ApiModelProperty(value = "创建人")
    private Integer creator;
    /**
     * This class sets neither timestamp, so both stay null unless a caller fills them. Jackson
     * writes both as yyyy-MM-dd HH:mm:ss at GMT+8.
     */
    @ApiModelProperty(value = "创建时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createTime;
    @ApiModelProperty(value = "更新时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date updateTime;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public String getRobotSn() { return robotSn; }
    public void setRobotSn(String robotSn) { this.robotSn = robotSn; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getTaskContent() { return taskContent; }
    public void setTaskContent(String taskContent) { this.taskContent = taskContent; }
    public String getTaskResult() { return taskResult; }
    public void setTaskResult(String taskResult) { this.taskResult = taskResult; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public Integer getCreator() { return creator; }
    public void setCreator(Integer creator) { this.creator = creator; }
    public Date getCreateTime() { return createTime; }
    public void setCreateTime(Date createTime) { this.createTime = createTime; }
    public Date getUpdateTime() { return updateTime; }
    public void setUpdateTime(Date updateTime) { this.updateTime = updateTime; }
}
