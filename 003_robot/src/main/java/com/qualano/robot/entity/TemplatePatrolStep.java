/*
 * A MyBatis-Plus entity for one step of a patrol template. templateId groups the steps of a
 * template, sort orders them, patrolStepCategoryId picks each step's category and orgCode scopes
 * the row. The patrolStepCategory field only carries the loaded category beside the row and is
 * never stored.
 */
package com.qualano.robot.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 模板巡检步骤: one step of a template's patrol, run in sort order. The step's action comes
 * from its PatrolStepCategory.
 */
@ApiModel(value = "模板巡检步骤")
public class TemplatePatrolStep implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "主键ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    @ApiModelProperty(value = "模板ID")
    private Integer templateId;
    /**
     * patrolStepCategoryId is the stored column. Changing only the patrolStepCategory object
     * leaves the saved category unchanged on update.
     */
    @ApiModelProperty(value = "巡检步骤类别ID")
    private Integer patrolStepCategoryId;
    /**
     * sort is a boxed Integer, so compare two values with compareTo or intValue. Using == compares
     * the objects, which can fail for values outside the Integer cache.
     */
    @ApiModelProperty(value = "步骤顺序")
    private Integer sort;
    /**
     * orgCode is stored on each step, not taken from its template.
     */
    @ApiModelProperty(value = "所属机构")
    private String orgCode;
    /**
     * Not a column: the category of patrolStepCategoryId, filled by the step query.
     */
    @ApiModelProperty(value = "巡检步骤类别")
    @TableField(exist = false)
    private PatrolStepCategory patrolStepCategory;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public Integer getTemplateId() { return templateId; }
    public void setTemplateId(Integer templateId) { this.templateId = templateId; }
    public Integer getPatrolStepCategoryId() { return patrolStepCategoryId; }
    public void setPatrolStepCategoryId(Integer patrolStepCategoryId) { this.patrolStepCategoryId = patrolStepCategoryId; }
    public Integer getSort() { return sort; }
    public void setSort(Integer sort) { this.sort = sort; }
    public String getOrgCode() { return orgCode; }
    public void setOrgCode(String orgCode) { this.orgCode = orgCode; }
    public PatrolStepCategory getPatrolStepCategory() { return patrolStepCategory; }
    public void setPatrolStepCategory(PatrolStepCategory patrolStepCategory) { this.patrolStepCategory = patrolStepCategory; }
}
