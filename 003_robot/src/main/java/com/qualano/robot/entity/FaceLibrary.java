/*
 * Holds one entry of the face library for MyBatis-Plus and the API: a generated key, the person's
 * name and the code that identifies the stored face image.
 */
package com.qualano.robot.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 人脸库: a person's name (unique) and the code of the uploaded face image.
 */
@ApiModel(value = "人脸库")
public class FaceLibrary implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "主键ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    @ApiModelProperty(value = "姓名")
    private String name;
    /**
     * Only the image's code lives here, not the image itself, and the class does not check that
     * the code refers to an uploaded image.
     */
    @ApiModelProperty(value = "人脸编码")
    private String faceCode;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getFaceCode() { return faceCode; }
    public void setFaceCode(String faceCode) { this.faceCode = faceCode; }
}
