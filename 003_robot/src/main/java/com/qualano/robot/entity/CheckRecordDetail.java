/*
 * Database row of one check point within a CheckRecord, joined to it by checkRecordId. Its status
 * takes one of the CHECK_STATUS_ codes, and the three item counters split the point's items into a
 * total, a normal count and an error count; orgName is filled only by joins. Accessors store and
 * return values unchanged.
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

/**
 * 巡检任务检测记录明细: one check point (meter) of a check record and its result.
 */
@ApiModel(value = "巡检任务检测记录明细")
public class CheckRecordDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    //检测状态
    public static final String CHECK_STATUS_NORMAL = "0";
    /**
     * Status codes are Strings: "0" normal, "1" error, "2" not checked; compare them with equals,
     * since a value loaded from the database is a different object from these literals.
     */
    public static final String CHECK_STATUS_ERROR = "1";
    public static final String CHECK_STATUS_NEVER = "2";

    /**
     * The database assigns id on insert and MyBatis-Plus writes it back into the object.
     */
    @ApiModelProperty(value = "主键ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    /**
     * checkRecordId holds the owning CheckRecord's id; nothing in this class checks that such a
     * record exists.
     */
    @ApiModelProperty(value = "检测记录ID")
    private Integer checkRecordId;
    @ApiModelProperty(value = "检测设备(仪表)ID")
    private Integer deviceId;
    /**
     * deviceName is a stored column of its own, not filled by a join like orgName.
     */
    @ApiModelProperty(value = "检测设备名称")
    private String deviceName;
    /**
     * stationId is a Long, unlike the Integer ids, so Long.equals on an Integer of the same value
     * returns false.
     */
    @ApiModelProperty(value = "位置点ID")
    private Long stationId;
    @ApiModelProperty(value = "位置点名称")
    private String stationName;
    @ApiModelProperty(value = "巡检编号")
    private Integer stationSn;
    /**
     * checkTime is rendered in GMT+8: 16:00 UTC on one day shows as 00:00:00 on the next.
     */
    @ApiModelProperty(value = "检测时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date checkTime;
    /**
     * One of the CHECK_STATUS_ codes above.
     */
    @ApiModelProperty(value = "检测状态：0-正常，1-异常，2-未检测")
    private String status;
    @ApiModelProperty(value = "检测描述")
    private String checkDes;
    /**
     * The counters are Integer and may be null; for a point with 5 items, 4 normal and 1 error,
     * checkItemNum is 5, cinormalNum 4 and cierrorNum 1, but nothing here keeps the sum equal to
     * the total.
     */
    @ApiModelProperty(value = "检测项总数")
    private Integer checkItemNum;
    @ApiModelProperty(value = "正常检测项数")
    private Integer cinormalNum;
    @ApiModelProperty(value = "异常检测项数")
    private Integer cierrorNum;
    @ApiModelProperty(value = "备注")
    private String remark;
    @ApiModelProperty(value = "所属机构")
    private String orgCode;
    /**
     * Not a column: filled by queries that join the organisation, null after a plain select.
     */
    @ApiModelProperty(value = "机构名称")
    @TableField(exist = false)
    private String orgName;
    @ApiModelProperty(value = "版本号")
    private Integer version;
    @ApiModelProperty(value = "创建人")
    private Integer creator;
    @ApiModelProperty(value = "创建时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createTime;
    /**
     * lastModifyTime changes only through setLastModifyTime; no code here refreshes it on change.
     */
    @ApiModelProperty(value = "最后修改时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date lastModifyTime;

    /**
     * Plain accessors: setStatus accepts any string, including values outside the three codes.
     */
    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public Integer getCheckRecordId() { return checkRecordId; }
    public void setCheckRecordId(Integer checkRecordId) { this.checkRecordId = checkRecordId; }
    public Integer getDeviceId() { return deviceId; }
    public void setDeviceId(Integer deviceId) { this.deviceId = deviceId; }
    public String getDeviceName() { return deviceName; }
    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
    public Long getStationId() { return stationId; }
    public void setStationId(Long stationId) { this.stationId = stationId; }
    public String getStationName() { return stationName; }
    public void setStationName(String stationName) { this.stationName = stationName; }
    public Integer getStationSn() { return stationSn; }
    public void setStationSn(Integer stationSn) { this.stationSn = stationSn; }
    public Date getCheckTime() { return checkTime; }
    public void setCheckTime(Date checkTime) { this.checkTime = checkTime; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getCheckDes() { return checkDes; }
    public void setCheckDes(String checkDes) { this.checkDes = checkDes; }
    public Integer getCheckItemNum() { return checkItemNum; }
    public void setCheckItemNum(Integer checkItemNum) { this.checkItemNum = checkItemNum; }
    public Integer getCinormalNum() { return cinormalNum; }
    public void setCinormalNum(Integer cinormalNum) { this.cinormalNum = cinormalNum; }
    public Integer getCierrorNum() { return cierrorNum; }
    public void setCierrorNum(Integer cierrorNum) { this.cierrorNum = cierrorNum; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getOrgCode() { return orgCode; }
    public void setOrgCode(String orgCode) { this.orgCode = orgCode; }
    public String getOrgName() { return orgName; }
    public void setOrgName(String orgName) { this.orgName = orgName; }
    public Integer getVersion() { return version; }
    public void setVersion(Integer version) { this.version = version; }
    public Integer getCreator() { return creator; }
    public void setCreator(Integer creator) { this.creator = creator; }
    public Date getCreateTime() { return createTime; }
    public void setCreateTime(Date createTime) { this.createTime = createTime; }
    public Date getLastModifyTime() { return lastModifyTime; }
    public void setLastModifyTime(Date lastModifyTime) { this.lastModifyTime = lastModifyTime; }
}
