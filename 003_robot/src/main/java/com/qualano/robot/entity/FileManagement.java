/*
 * Links one uploaded file, known by its UUID, to the id of an owner row and a type code; the class
 * stores these as given and checks neither.
 */
package com.qualano.robot.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 文件管理: an uploaded file, linked to its owner row (fId) of a given type.
 */
@ApiModel(value = "文件管理")
public class FileManagement implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "主键ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    @ApiModelProperty(value = "归属记录ID")
    private Integer fId;
    @ApiModelProperty(value = "文件类型")
    private Integer type;
    @ApiModelProperty(value = "文件UUID")
    private String uuid;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    /**
     * The accessors keep the lower-case f of the field name; renaming them to getFId or setFId
     * changes the property name that bean tools such as Jackson derive, and with it the JSON key.
     */
    public Integer getfId() { return fId; }
    public void setfId(Integer fId) { this.fId = fId; }
    public Integer getType() { return type; }
    public void setType(Integer type) { this.type = type; }
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
}
