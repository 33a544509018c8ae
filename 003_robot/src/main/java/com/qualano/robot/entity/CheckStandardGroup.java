/*
 * Describes a group of check standards for one check-item type, with the rule code that its
 * standards are judged by. The CHECK_RULE_* constants give the string codes stored in checkRule.
 * The validation annotations only apply when a caller validates the object.
 */
package com.qualano.robot.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/**
 * 基本检测项检测标准组
 */
@ApiModel("基本检测项检测标准组")
public class CheckStandardGroup  implements Serializable {

    private static final long serialVersionUID = 1456624435786345584L;

    /**
     * These five codes match values 1 to 5 of checkRule; the "6" (none) option has no constant.
     * Compare them with equals, because the codes are strings.
     */
    public static String CHECK_RULE_VALUE="1";
    public static String CHECK_RULE_UP="2";
    public static String CHECK_RULE_DOWN="3";
    public static String CHECK_RULE_UP_AND_DOWN="4";
    public static String CHECK_RULE_COMPOSE="5";

    @ApiModelProperty("主键Id")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    @ApiModelProperty(value = "检测项类型ID",required = true)
    @NotNull(message = "检测项类型ID-不能为空")
    private Integer itemTypeId;
    @ApiModelProperty(value = "组别名称",required = true)
    @NotBlank(message = "组别名称-不能为空")
    private String groupName;
    @ApiModelProperty("备注")
    private String remark;
    @ApiModelProperty(value = "判断规则：1-值判定，2-上限，3-下限，4-区间，5-组合，6-无",required = true)
    @NotBlank(message = "判断规则-不能为空")
    private String checkRule;
    public String getCheckRule() { return checkRule; }
    public void setCheckRule(String checkRule) { this.checkRule = checkRule; }
    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public Integer getItemTypeId() { return itemTypeId; }
    public void setItemTypeId(Integer itemTypeId) { this.itemTypeId = itemTypeId; }
    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    /**
     * checkRule is not part of the output, so logs of a group do not show its rule.
     */
    @Override
    public String toString() {
        return "CheckStandardGroup{" +
                "id=" + id +
                ", itemTypeId=" + itemTypeId +
                ", groupName=" + groupName +
                ", remark=" + remark +
                "}";
    }
}
