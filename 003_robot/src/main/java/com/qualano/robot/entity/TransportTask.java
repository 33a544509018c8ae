/*
 * A MyBatis-Plus entity for one transport task, holding the robot that carries it, the ids of the
 * pickup and drop positions, a status code and a version. The three status constants name the
 * codes.
 */
package com.qualano.robot.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 运输任务: carry from the source position to the target position. status holds the string
 * codes below.
 */
@ApiModel(value = "运输任务")
public class TransportTask implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 待执行 */
    public static final String TASK_STATUS_TODO = "0";
    /** 等待中 */
    public static final String TASK_STATUS_WAIT = "1";
    /** 运行中 */
    public static final String TASK_STATUS_RUNNING = "2";

    @ApiModelProperty(value = "主键ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    @ApiModelProperty(value = "机器人编码")
    private String robotSn;
    /**
     * Only the position ids are stored here; turning them into positions is left to callers.
     */
    @ApiModelProperty(value = "取货点位ID")
    private Integer srcPosId;
    @ApiModelProperty(value = "放货点位ID")
    private Integer targetPosId;
    /**
     * Set status from TASK_STATUS_TODO, TASK_STATUS_WAIT or TASK_STATUS_RUNNING. Compare it as
     * TASK_STATUS_RUNNING.equals(status), so a null status gives false instead of throwing.
     */
    @ApiModelProperty(value = "状态：0-待执行，1-等待中，2-运行中")
    private String status;
    @ApiModelProperty(value = "版本号")
    private Integer version;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public String getRobotSn() { return robotSn; }
    public void setRobotSn(String robotSn) { this.robotSn = robotSn; }
    public Integer getSrcPosId() { return srcPosId; }
    public void setSrcPosId(Integer srcPosId) { this.srcPosId = srcPosId; }
    public Integer getTargetPosId() { return targetPosId; }
    public void setTargetPosId(Integer targetPosId) { this.targetPosId = targetPosId; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public Integer getVersion() { return version; }
    public void setVersion(Integer version) { this.version = version; }
}
