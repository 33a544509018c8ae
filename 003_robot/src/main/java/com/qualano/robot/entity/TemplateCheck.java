/*
 * Links one template to one check item as a MyBatis-Plus row, storing the check item's id and name
 * next to the template id. All three fields are required by Bean Validation annotations, while the
 * auto-increment id is assigned by the database on insert.
 */
package com.qualano.robot.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@ApiModel(value="模板检测项配置表")
public class TemplateCheck implements Serializable {

    /**
     * A fixed serial id keeps serialised copies readable across recompiles.
     */
    private static final long serialVersionUID = 3945290852997718193L;

    /**
     * 模板检测项
     */
    @ApiModelProperty(value="模板检测项")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 模板ID
     */
    @ApiModelProperty(value="模板ID", required = true)
    @NotNull(message = "模板ID-不能为空")
    private Integer templateId;

    /**
     * 检测项ID
     */
    @ApiModelProperty(value="检测项ID", required = true)
    @NotNull(message = "检测项ID-不能为空")
    private Integer checkTypeId;

    /**
     * 检测项名称
     */
    @ApiModelProperty(value="检测项名称", required = true)
    @NotBlank(message = "检测项名称-不能为空")
    private String checkTypeName;

    /**
     * 模板检测项
     */
    public Integer getId() {
        return id;
    }

    /**
     * 模板检测项
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * 模板ID
     */
    public Integer getTemplateId() {
        return templateId;
    }

    /**
     * 模板ID
     */
    public void setTemplateId(Integer templateId) {
        this.templateId = templateId;
    }

    /**
     * 检测项ID
     */
    public Integer getCheckTypeId() {
        return checkTypeId;
    }

    /**
     * 检测项ID
     */
    public void setCheckTypeId(Integer checkTypeId) {
        this.checkTypeId = checkTypeId;
    }

    /**
     * 检测项名称
     */
    public String getCheckTypeName() {
        // @NotBlank here rejects empty or whitespace-only names only when validation is run;
        // @NotNull on the two ids still allows zero or negative values.
        return checkTypeName;
    }

    /**
     * 检测项名称
     */
    public void setCheckTypeName(String checkTypeName) {
        this.checkTypeName = checkTypeName;
    }

    @Override
    public String toString() {
        // Prints all four fields; unset values appear as null.
        return "TemplateCheck{" +
                "id=" + id +
                ", templateId=" + templateId +
                ", checkTypeId=" + checkTypeId +
                ", checkTypeName=" + checkTypeName +
                "}";
    }

}
