/*
 * Stores one named property and its value for a template as a row, so one template can hold any
 * number of such rows. Both the name and the value are text and must be non-blank when Bean
 * Validation runs, and templateId must be non-null.
 */
package com.qualano.robot.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@ApiModel(value="模板详细参数信息表")
public class TemplateInfo implements Serializable {

    /**
     * A fixed serial id; changing it breaks the reading of earlier serialised copies.
     */
    private static final long serialVersionUID = 10480858277311424L;

    /**
     * 主键ID
     */
    @ApiModelProperty(value="主键ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 模板ID
     */
    @ApiModelProperty(value="模板ID", required = true)
    @NotNull(message = "模板ID-不能为空")
    private Integer templateId;

    /**
     * 属性名称
     */
    @ApiModelProperty(value="属性名称", required = true)
    @NotBlank(message = "属性名称-不能为空")
    private String propertyName;

    /**
     * 属性值
     */
    @ApiModelProperty(value="属性值", required = true)
    @NotBlank(message = "属性值-不能为空")
    private String value;

    /**
     * 主键ID
     */
    public Integer getId() {
        // Database-generated key, null before insert.
        return id;
    }

    /**
     * 主键ID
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
     * 属性名称
     */
    public String getPropertyName() {
        return propertyName;
    }

    /**
     * 属性名称
     */
    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    /**
     * 属性值
     */
    public String getValue() {
        // The value comes back as stored text; converting it to a number or a flag is up to the
        // caller, based on propertyName.
        return value;
    }

    /**
     * 属性值
     */
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Lists all four fields; a null value prints as null.
        return "TemplateInfo{" +
                "id=" + id +
                ", templateId=" + templateId +
                ", propertyName=" + propertyName +
                ", value=" + value +
                "}";
    }

}
