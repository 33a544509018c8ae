/*
 * Defines one standard inside a check-standard group: a named outcome such as normal or a level of
 * alarm, the rule that decides it, the value or range it compares against, and whether it raises
 * an alarm with sound. It is a MyBatis-Plus entity whose javax.validation constraints take effect
 * only when a caller validates it, for example through @Valid.
 */
package com.qualano.robot.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@ApiModel("基本检测项检测标准")
public class CheckStandardDetail implements Serializable {


    private static final long serialVersionUID = -43765998727805471L;

    @ApiModelProperty("主键ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    @ApiModelProperty(value = "检测设备类型ID",required = true)
    @NotNull(message = "检测设备类型ID不能为空")
    private Integer cquipmentTypeId;
    @ApiModelProperty(value = "组别ID",required = true)
    @NotNull(message = "组别ID不能为空")
    private Integer groupId;
    @ApiModelProperty(value = "标准名称，如：正常，异常，标准，1级告警，2级告警",required = true)
    @NotBlank(message ="标准名称-不能为空")
    private String checkName;
    /**
     * Uses the same codes as CheckStandardGroup.checkRule, whose constants cover 1 to 5; there is
     * no constant for "6". This field has no validation, so it may be null.
     */
    @ApiModelProperty("判断规则：1-值判定，2-上限，3-下限，4-区间，5-组合，6-无")
    private String ruleType;
    /**
     * Required even though standardValueDown is optional, so any rule type needs at least this
     * value.
     */
    @ApiModelProperty(value = "标准值",required = true)
    @NotBlank(message ="标准值-不能为空")
    private String standardValue;
    /**
     * Used as the lower bound for the interval rule; it is not validated and can be null for other
     * rules.
     */
    @ApiModelProperty("区间判定值，下限")
    private String standardValueDown;
    @ApiModelProperty(value = "是否告警：0-否，1-是",required = true)
    @NotBlank(message ="是否告警-不能为空")
    private String alarm;
    @ApiModelProperty("告警级别")
    private String alarmLevel;
    /**
     * Neither field is validated, so alarmAudio can be "1" while audioUrl is null.
     */
    @ApiModelProperty("告警是否播放声音，0-否，1-是")
    private String alarmAudio;
    @ApiModelProperty("告警音频文件路径")
    private String audioUrl;


    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public Integer getCquipmentTypeId() {
        return cquipmentTypeId;
    }
    public void setCquipmentTypeId(Integer cquipmentTypeId) {
        this.cquipmentTypeId = cquipmentTypeId;
    }
    public Integer getGroupId() {
        return groupId;
    }
    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }
    public String getCheckName() {
        return checkName;
    }
    public void setCheckName(String checkName) {
        this.checkName = checkName;
    }
    public String getRuleType() { return ruleType; }
    public void setRuleType(String ruleType) { this.ruleType = ruleType; }
    public String getStandardValue() { return standardValue; }
    public void setStandardValue(String standardValue) { this.standardValue = standardValue; }
    public String getStandardValueDown() { return standardValueDown; }
    public void setStandardValueDown(String standardValueDown) { this.standardValueDown = standardValueDown; }
    public String getAlarm() {
        return alarm;
    }
    public void setAlarm(String alarm) {
        this.alarm = alarm;
    }
    public String getAlarmLevel() {
        return alarmLevel;
    }
    public void setAlarmLevel(String alarmLevel) {
        this.alarmLevel = alarmLevel;
    }
    public String getAlarmAudio() {
        return alarmAudio;
    }
    public void setAlarmAudio(String alarmAudio) {
        this.alarmAudio = alarmAudio;
    }
    public String getAudioUrl() {
        return audioUrl;
    }
    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }


    /**
     * Prints every declared field, using "null" for unset values.
     */
    @Override
    public String toString() {
        return "CheckStandardDetail{" +
                "id=" + id +
                ", cquipmentTypeId=" + cquipmentTypeId +
                ", groupId=" + groupId +
                ", checkName=" + checkName +
                ", ruleType=" + ruleType +
                ", standardValue=" + standardValue +
                ", standardValueDown=" + standardValueDown +
                ", alarm=" + alarm +
                ", alarmLevel=" + alarmLevel +
                ", alarmAudio=" + alarmAudio +
                ", audioUrl=" + audioUrl +
                "}";
    }
}
