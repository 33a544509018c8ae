/*
 * Describes one result row of an inspection task: the value measured for one check item on one
 * device, with its standard value, its alarm state and how the alarm was handled. It is a
 * MyBatis-Plus entity, so every field that is not marked @TableField(exist = false) maps to a
 * column. The record and detail IDs tie the row to its parent record. The alarm fields are meant
 * to change together: warmingStatus flags the anomaly, warmingOpStatus tracks handling with the
 * OP_STATUS_* codes, and operator, time and remarks describe the handling. orgName, devIdArr and
 * fileList only travel with the object and are never stored.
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
import java.util.List;

/**
 * 巡检任务检测设备检测项检测记录实体
 * */
@ApiModel("巡检任务检测设备检测项检测记录")
public class CheckRecordItem  implements Serializable {

    /**
     * Java serialization checks this value when reading an instance back, so changing it makes
     * previously serialized objects fail to deserialize.
     */
    private static final long serialVersionUID = -1459130636020703136L;
    //均无需处理
    public static String OP_STATUS_NONE="0";
    //均未处理
    public static String OP_STATUS_NEVER="1";
    //已经处理
    public static String OP_STATUS_YES="2";

    /**
     * With IdType.AUTO the database generates the key, so the value is null before insert and
     * MyBatis-Plus writes the generated key back afterwards.
     */
    @TableId(value = "id", type = IdType.AUTO)
    @ApiModelProperty("主键ID")
    private Integer id;
    /**
     * Links this row to its parent check record; checkRecordDetailId below links it to the detail
     * row inside that record.
     */
    @ApiModelProperty("检测记录ID")
    private Integer checkRecordId;
    @ApiModelProperty("检测记录明细ID")
    private Integer checkRecordDetailId;
    @ApiModelProperty("检测设备检测项ID")
    private Integer checkItemId;
    /**
     * Stores the item name as its own column; nothing in this class keeps it in step with
     * checkItemId.
     */
    @ApiModelProperty("检测项名称")
    private String checkItem;
    @ApiModelProperty("设备ID")
    private Integer deviceId;
    @ApiModelProperty("检测设备名称")
    private String deviceName;
    /**
     * Both the measured value and the standard are strings, so any numeric comparison has to parse
     * them first, and it can fail on non-numeric text.
     */
    @ApiModelProperty("检测值")
    private String checkValue;
    @ApiModelProperty("标准值")
    private String standardValue;
    /**
     * Jackson writes and reads this date as "yyyy-MM-dd HH:mm:ss" in GMT+8, so an instant at 02:00
     * UTC appears as 10:00 in the JSON; the other dates below use the same format.
     */
    @ApiModelProperty("检测时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private java.util.Date checkTime;
    @ApiModelProperty("备注")
    private String remark;
    /**
     * Holds a code string ("0" or "1"), not a boolean, so checks must use equals.
     */
    @ApiModelProperty("报警状态：0-正常，1-异常告警")
    private String warmingStatus;
    /**
     * Holds the same string codes as OP_STATUS_NONE, OP_STATUS_NEVER and OP_STATUS_YES; compare
     * with OP_STATUS_YES.equals(value) rather than ==.
     */
    @ApiModelProperty(" 告警处理：0-无需处理，1-未处理，2-已处理")
    private String warmingOpStatus;
    /**
     * The handler is kept as free text, unlike creator and lastModifier, which are Integer IDs.
     */
    @ApiModelProperty("异常处理人")
    private String warmingOperator;
    @ApiModelProperty("异常处理时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private java.util.Date warmingOpTime;
    @ApiModelProperty("异常处理备注")
    private String warmingOpRemarks;
    @ApiModelProperty("版本号")
    private Integer version;
    @ApiModelProperty("创建时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private java.util.Date createTime;
    @ApiModelProperty("创建人")
    private Integer creator;
    @ApiModelProperty("最后修改时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private java.util.Date lastModifyTime;
    @ApiModelProperty("最后修改人")
    private Integer lastModifier;

    /**
     * Code string for the kind of evidence file; it pairs with the entries in fileList.
     */
    @ApiModelProperty("检测文件类型：1-可见光图片，2-红外图片，3-音视频，4-其他")
    private String fileType;
    /**
     * The textual form of the result, kept beside checkValue.
     */
    @ApiModelProperty("检测结果字符")
    private String checkValueStr;
    @ApiModelProperty("所属机构")
    private String orgCode;
    @ApiModelProperty("报警级别")
    private String warmingLevel;
    /**
     * Holds the value a reviewer entered; auditResult records whether the automatic reading
     * matched it.
     */
    @ApiModelProperty("人工审核后填写实际值")
    private String auditValue;
    @ApiModelProperty("审核结果：0-识别正确，1-识别错误")
    private String auditResult;
    /**
     * Not a column, so a row loaded from the table has it null until the caller fills it in.
     */
    @ApiModelProperty("机构名称")
    @TableField(exist = false)
    private String orgName;
    /**
     * Excluded from the table, and it has no ApiModelProperty, so it only exists on the in-memory
     * or JSON object.
     */
    @TableField(exist = false)
    private Integer[] devIdArr;
    /**
     * Not loaded by the ORM; the files must be queried and set separately, and the field stays
     * null otherwise.
     */
    @ApiModelProperty("文件列表")
    @TableField(exist = false)
    private List<CheckRecordFile> fileList;
    //多数返回下标
    @ApiModelProperty("多数返回下标")
    private Integer valueIndex;

    public Integer[] getDevIdArr() {
        return devIdArr;
    }

    public void setDevIdArr(Integer[] devIdArr) {
        this.devIdArr = devIdArr;
    }

    public List<CheckRecordFile> getFileList() {
        return fileList;
    }

    public String getAuditValue() {
        return auditValue;
    }

    public void setAuditValue(String auditValue) {
        this.auditValue = auditValue;
    }

    public String getAuditResult() {
        return auditResult;
    }

    public void setAuditResult(String auditResult) {
        this.auditResult = auditResult;
    }

    public void setFileList(List<CheckRecordFile> fileList) {
        this.fileList = fileList;
    }

    public String getWarmingLevel() {
        return warmingLevel;
    }

    public void setWarmingLevel(String warmingLevel) {
        this.warmingLevel = warmingLevel;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public Integer getCheckRecordId() {
        return checkRecordId;
    }

    public void setCheckRecordId(Integer checkRecordId) {
        this.checkRecordId = checkRecordId;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public Integer getCheckRecordDetailId() {
        return checkRecordDetailId;
    }
    public void setCheckRecordDetailId(Integer checkRecordDetailId) {
        this.checkRecordDetailId = checkRecordDetailId;
    }
    public Integer getCheckItemId() {
        return checkItemId;
    }
    public void setCheckItemId(Integer checkItemId) {
        this.checkItemId = checkItemId;
    }
    public String getCheckItem() {
        return checkItem;
    }
    public void setCheckItem(String checkItem) {
        this.checkItem = checkItem;
    }
    public Integer getDeviceId() { return deviceId; }
    public void setDeviceId(Integer deviceId) { this.deviceId = deviceId; }
    public String getDeviceName() { return deviceName; }
    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
    public String getCheckValue() { return checkValue; }
    public void setCheckValue(String checkValue) { this.checkValue = checkValue; }
    public String getStandardValue() { return standardValue; }
    public void setStandardValue(String standardValue) { this.standardValue = standardValue; }
    public java.util.Date getCheckTime() { return checkTime; }
    public void setCheckTime(java.util.Date checkTime) { this.checkTime = checkTime; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getWarmingStatus() { return warmingStatus; }
    public void setWarmingStatus(String warmingStatus) { this.warmingStatus = warmingStatus; }
    public String getWarmingOpStatus() { return warmingOpStatus; }
    public void setWarmingOpStatus(String warmingOpStatus) { this.warmingOpStatus = warmingOpStatus; }
    public String getWarmingOperator() { return warmingOperator; }
    public void setWarmingOperator(String warmingOperator) { this.warmingOperator = warmingOperator; }
    public java.util.Date getWarmingOpTime() { return warmingOpTime; }
    public void setWarmingOpTime(java.util.Date warmingOpTime) { this.warmingOpTime = warmingOpTime; }
    public String getWarmingOpRemarks() { return warmingOpRemarks; }
    public void setWarmingOpRemarks(String warmingOpRemarks) { this.warmingOpRemarks = warmingOpRemarks; }
    public Integer getVersion() { return version; }
    public void setVersion(Integer version) { this.version = version; }
    public java.util.Date getCreateTime() { return createTime; }
    public void setCreateTime(java.util.Date createTime) { this.createTime = createTime; }
    public Integer getCreator() { return creator; }
    public void setCreator(Integer creator) { this.creator = creator; }
    public java.util.Date getLastModifyTime() { return lastModifyTime; }
    public void setLastModifyTime(java.util.Date lastModifyTime) { this.lastModifyTime = lastModifyTime; }
    public Integer getLastModifier() { return lastModifier; }
    public void setLastModifier(Integer lastModifier) { this.lastModifier = lastModifier; }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getCheckValueStr() {
        return checkValueStr;
    }

    public void setCheckValueStr(String checkValueStr) {
        this.checkValueStr = checkValueStr;
    }

    public Integer getValueIndex() {
        return valueIndex;
    }

    public void setValueIndex(Integer valueIndex) {
        this.valueIndex = valueIndex;
    }

    /**
     * Concatenates the fields directly, so null values print as "null". checkRecordId, orgCode,
     * warmingLevel, the audit fields, orgName, fileList and valueIndex are not part of the output.
     */
    @Override
    public String toString() {
        return "CheckRecordItem{" +
                "id=" + id +
                ", checkRecordDetailId=" + checkRecordDetailId +
                ", checkItemId=" + checkItemId +
                ", checkItem=" + checkItem +
                ", deviceId=" + deviceId +
                ", deviceName=" + deviceName +
                ", checkValue=" + checkValue +
                ", standardValue=" + standardValue +
                ", checkTime=" + checkTime +
                ", remark=" + remark +
                ", warmingStatus=" + warmingStatus +
                ", warmingOpStatus=" + warmingOpStatus +
                ", warmingOperator=" + warmingOperator +
                ", warmingOpTime=" + warmingOpTime +
                ", warmingOpRemarks=" + warmingOpRemarks +
                ", version=" + version +
                ", createTime=" + createTime +
                ", creator=" + creator +
                ", lastModifyTime=" + lastModifyTime +
                ", lastModifier=" + lastModifier +
                ", fileType=" + fileType +
                ", checkValueStr=" + checkValueStr +
                "}";
    }
}
