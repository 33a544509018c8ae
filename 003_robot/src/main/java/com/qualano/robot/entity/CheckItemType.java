/*
 * Describes one kind of inspection check for MyBatis-Plus persistence, Swagger documentation and
 * bean validation. It holds the check's name and code, and whether it uses visual detection; for
 * visual detection it also holds the service URL, HTTP method, input and output parameter formats
 * and a parameter value. It further holds a numeric recognition type, audit fields and the owning
 * organization code. The organization name is excluded from the table mapping, so it lives only in
 * memory and JSON. The @NotBlank rules run only when a caller triggers validation, for example
 * with @Valid on a request body.
 */
package com.qualano.robot.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import javax.validation.constraints.NotBlank;

/**
 * (CheckItemType)实体类
 *
 */
@ApiModel("基本检测项配置管理")
public class CheckItemType implements Serializable {
    /**
     * Explicit UID keeps serialized instances readable as long as it stays unchanged, even after
     * fields are added.
     */
    private static final long serialVersionUID = 8568226702267155009L;
    /**
     * 主键ID
     */
    @ApiModelProperty("主键ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 检测项名称
     */
    @ApiModelProperty(value = "检测项名称", required = true)
    @NotBlank(message = "检测项名称不能为空")
    private String typeName;

    /**
     * 检测项类型
     */
    @ApiModelProperty(value = "检测项类型编码", required = true)
    private String typeCode;

    /**
     * 视觉检测:0-否，1-是
     */
    @NotBlank(message = "视觉检测不能为空")
    @ApiModelProperty(value = "视觉检测：0-否，1-是", required = true)
    private String visionCheck;

    /**
     * 视觉检测服务地址
     */
    @ApiModelProperty(value = "视觉检测服务地址")
    private String visionCheckUrl;

    /**
     * 请求方式:post,get,put
     */
    @ApiModelProperty(value = "请求方式：post,get,put")
    private String requestType;

    /**
     * 输入参数
     */
    @ApiModelProperty(value = "输入参数")
    private String inParam;

    /**
     * 输出参数格式
     */
    @ApiModelProperty(value = "输出参数格式")
    private String outParam;

    /**
     * 创建时间
     */
    @ApiModelProperty(value = "创建时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
    private Date createTime;

    /**
     * 创建人
     */
    @ApiModelProperty(value = "创建人")
    private Integer creator;

    /**
     * 最后修改时间
     */
    @ApiModelProperty(value = "最后修改时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
    private Date lastModifyTime;

    /**
     * 最后修改人
     */
    @ApiModelProperty(value = "最后修改人")
    private Integer lastModifier;

    /**
     * 版本号
     */
    @ApiModelProperty(value = "版本号")
    private Integer version;

    /**
     * 所属机构
     */
    @ApiModelProperty(value = "所属机构")
    private String orgCode;


    /**
     * 视觉检测类型参数值
     */
    @ApiModelProperty(value = "视觉检测类型参数值")
    private String visionParam;

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    /**
     * 识别类型：1-表计读取,2-位置状态识别,3-设备外观查看（数据自动判断）
     * ,4-设备外观查看（可见光图片保存）,5-红外测温,6-声音检测,7-其他
     */
    @ApiModelProperty(value = "识别类型：1-表计读取,2-位置状态识别,3-设备外观查看" +
            "（数据自动判断）,4-设备外观查看（可见光图片保存）,5-红外测温,6-声音检测,7-其他")
    private Integer discernType;

    /**
     * 机构名称
     */
    @TableField(exist = false)
    @ApiModelProperty(value = "机构名称")
    private String orgName;

    /**
     * Returns one of the codes 1 to 7 listed on the field, but that range is only documented and
     * not enforced, so any integer or null can come back.
     */
    public Integer getDiscernType() {
        return discernType;
    }

    public void setDiscernType(Integer discernType) {
        this.discernType = discernType;
    }

    /**
     * Null before insert; IdType.AUTO leaves the value to the database auto-increment.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    /**
     * The flag is the string 0 or 1 rather than a boolean, so tests must compare strings, for
     * example "1".equals(getVisionCheck()).
     */
    public String getVisionCheck() {
        return visionCheck;
    }

    public void setVisionCheck(String visionCheck) {
        this.visionCheck = visionCheck;
    }

    /**
     * The URL, request type and parameter formats describe the visual-detection call and carry no
     * validation, so they may be null even when visionCheck is 1.
     */
    public String getVisionCheckUrl() {
        return visionCheckUrl;
    }

    public void setVisionCheckUrl(String visionCheckUrl) {
        this.visionCheckUrl = visionCheckUrl;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getInParam() {
        return inParam;
    }

    public void setInParam(String inParam) {
        this.inParam = inParam;
    }

    public String getOutParam() {
        return outParam;
    }

    public void setOutParam(String outParam) {
        this.outParam = outParam;
    }

    /**
     * Jackson writes this as yyyy-MM-dd HH:mm:ss in GMT+8 whatever the server time zone is, and
     * parses input with the same pattern.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getCreator() {
        return creator;
    }

    public void setCreator(Integer creator) {
        this.creator = creator;
    }

    public Date getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(Date lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public Integer getLastModifier() {
        return lastModifier;
    }

    public void setLastModifier(Integer lastModifier) {
        this.lastModifier = lastModifier;
    }

    /**
     * A plain integer column here; the field carries no annotation that makes MyBatis-Plus treat
     * it as an optimistic lock, so it changes only when set explicitly.
     */
    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getVisionParam() {
        return visionParam;
    }

    public void setVisionParam(String visionParam) {
        this.visionParam = visionParam;
    }

    @Override
    public String toString() {
        // Concatenates fields directly, so null values print as null, and Date fields use
        // Date.toString rather than the JSON pattern.
        return "CheckItemType{" +
                "id=" + id +
                ", typeName=" + typeName +
                ", typeCode=" + typeCode +
                ", visionCheck=" + visionCheck +
                ", visionCheckUrl=" + visionCheckUrl +
                ", requestType=" + requestType +
                ", inParam=" + inParam +
                ", outParam=" + outParam +
                ", createTime=" + createTime +
                ", creator=" + creator +
                ", lastModifyTime=" + lastModifyTime +
                ", lastModifier=" + lastModifier +
                ", version=" + version +
                ", orgCode=" + orgCode +
                ", visionParam=" + visionParam +
                '}';
    }
}
