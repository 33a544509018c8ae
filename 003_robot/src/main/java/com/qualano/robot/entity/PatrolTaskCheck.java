/*
 * Holds one row that links a patrol task to a device or a site, as chosen by patrolType. The
 * database assigns id on insert. The Bean Validation constraints below only take effect where an
 * instance is validated, not on plain setter calls.
 */
package com.qualano.robot.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/**
 * <p>
 * 巡检信息-设备/站点
 * </p>
 *
 */
@ApiModel(value = "巡检信息-设备/站点")
public class PatrolTaskCheck implements Serializable{

    /**
     * Kept fixed so that serialized instances stay readable; changing it makes previously
     * serialized objects fail to deserialize.
     */
    private static final long serialVersionUID = 1786840246008791784L;

    @ApiModelProperty(value = "主键ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    
    @ApiModelProperty(value = "巡检类型：1-按设备巡检，2-按点位巡检",required = true)
    @NotBlank(message = "巡检类型-不能为空")
    private String patrolType;
    
    @ApiModelProperty(value = "巡检任务ID",required = true)
    @NotNull(message = "巡检任务ID-不能为空")
    private Integer patrolTaskId;
    
    /**
     * Carries no constraint, so it may be null when validated, whereas posId below must be set
     * even for a device patrol.
     */
    @ApiModelProperty(value = "巡检设备ID")
    private Integer checkId;

    @ApiModelProperty(value = "巡检站点ID")
    @NotNull(message = "巡检站点ID-不能为空")
    private Integer posId;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPatrolType() {
        return patrolType;
    }

    public void setPatrolType(String patrolType) {
        this.patrolType = patrolType;
    }

    public Integer getPatrolTaskId() {
        return patrolTaskId;
    }

    public void setPatrolTaskId(Integer patrolTaskId) {
        this.patrolTaskId = patrolTaskId;
    }

    public Integer getCheckId() {
        return checkId;
    }

    public void setCheckId(Integer checkId) {
        this.checkId = checkId;
    }

    public Integer getPosId() {
        return posId;
    }

    public void setPosId(Integer posId) {
        this.posId = posId;
    }

    @Override
    public String toString() {
        return "PatrolTaskCheck{" +
                "id=" + id +
                ", patrolType='" + patrolType + '\'' +
                ", patrolTaskId=" + patrolTaskId +
                ", checkId=" + checkId +
                ", posId=" + posId +
                '}';
    }
}
