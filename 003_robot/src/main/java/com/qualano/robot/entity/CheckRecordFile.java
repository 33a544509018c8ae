/*
 * Database row of one stored file, linked to its owner by type and fid; fileType tells what kind
 * of file it is, and remark keeps the original address beside path.
 */
package com.qualano.robot.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 检测记录文件: an image or video saved for a check record item (fid).
 */
@ApiModel(value = "检测记录文件")
public class CheckRecordFile implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Auto-increment key assigned by the database on insert.
     */
    @ApiModelProperty(value = "主键ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    @ApiModelProperty(value = "归属类型：1-检测项记录")
    private Integer type;
    /**
     * fid is read together with type; with type 1 it is the id of a check item record.
     */
    @ApiModelProperty(value = "归属记录ID")
    private Integer fid;
    /**
     * fileType codes run 1 to 4; as an Integer, an unset value is null rather than 4.
     */
    @ApiModelProperty(value = "文件类型：1-可见光图片，2-红外图片，3-音视频，4-其他")
    private Integer fileType;
    @ApiModelProperty(value = "文件名")
    private String name;
    @ApiModelProperty(value = "文件地址")
    private String path;
    /**
     * remark holds the original location while path holds the stored one.
     */
    @ApiModelProperty(value = "备注(原始文件地址)")
    private String remark;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public Integer getType() { return type; }
    public void setType(Integer type) { this.type = type; }
    public Integer getFid() { return fid; }
    public void setFid(Integer fid) { this.fid = fid; }
    public Integer getFileType() { return fileType; }
    public void setFileType(Integer fileType) { this.fileType = fileType; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
}
