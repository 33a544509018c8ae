/*
 * Describes one robot record in which name, serial code, template, workplace, status codes,
 * thresholds, speed and audit fields map to table columns. The fields marked @TableField(exist =
 * false) are not columns and stay null until code fills them, for example with the template,
 * workplace, map, chassis, power and equipment details for the robot. Validation guards the name,
 * serial code and template on validated input. The two timestamps are written to JSON in a fixed
 * pattern and time zone.
 */
package com.qualano.robot.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.qualano.robot.dto.ChassisStatusDto;
import com.qualano.robot.dto.RobotPowerInfo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;

/**
 * <p>
 *机器人管理
 * </p>
 *
 */
@ApiModel(value = "机器人管理")
public class RobotManagement implements Serializable {

    /**
     * Kept fixed so that serialized instances stay readable; changing it makes previously
     * serialized objects fail to deserialize.
     */
    private static final long serialVersionUID = -6041486030067274050L;

    /**
     * Left null on insert; the database auto-increment supplies the value, and MyBatis-Plus writes
     * the generated key back into this field.
     */
    @ApiModelProperty(value = "主键ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    @ApiModelProperty(value = "机器人名称",required = true)
    @NotBlank(message = "机器人名称不能为空")
    @Length(max = 64, message = "机器人名称长度不能超过64个字符")
    private String robotName;
    
    /**
     * Limited to 32 characters, half the name limit, so a blank or 33-character code fails
     * validation.
     */
    @ApiModelProperty(value = "机器人编码",required = true)
    @NotBlank(message = "机器人编码不能为空")
    @Length(max = 32, message = "机器人编码长度不能超过32个字符")
    private String robotSn;
    
    /**
     * Only the key is required here; the Template object itself is not loaded from it in this
     * class but is held separately in the template field.
     */
    @ApiModelProperty(value = "模板ID",required = true)
    @NotNull(message = "模板ID不能为空")
    private Integer templateId;

    @ApiModelProperty(value = "作业场所ID")
    private Integer workplaceId;
    
    /**
     * Status codes are text: "-1" disabled, "0" offline, "1" online, so they compare as strings
     * with equals, not as numbers.
     */
    @ApiModelProperty(value = "状态：-1 - 禁用，0-离线，1-在线")
    private String onlineStatus;

    /**
     * Also text codes: "0" idle, "1" patrolling, "2" charging, "3" other.
     */
    @ApiModelProperty(value = "作业状态：0-空闲，1-巡逻中，2-充电中，3-其他")
    private String workStatus;
    
    @ApiModelProperty(value = "巡逻地图")
    private String mapCode;
    
    /**
     * BigDecimal keeps the value exact; compare it with compareTo, since equals also checks scale,
     * so 50 and 50.0 are not equal.
     */
    @ApiModelProperty(value = "充电阈值")
    private BigDecimal chargeThreshold;
    
    @ApiModelProperty(value = "所属机构")
    private String orgCode;
    
    /**
     * A plain column here; nothing in this class increments or checks it.
     */
    @ApiModelProperty(value = "版本号")
    private Integer version;
    
    @ApiModelProperty(value = "最后修改人")
    private Integer lastModifier;
    
    /**
     * Jackson writes and parses this as year-month-day hour:minute:second in GMT+8, whatever the
     * server's default time zone is.
     */
    @ApiModelProperty(value = "最后修改时间")
    @JsonFormat( pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8" )
    private java.util.Date lastModifyTime;

    @ApiModelProperty(value = "创建人")
    private Integer creator;
    
    @ApiModelProperty(value = "创建时间")
    @JsonFormat( pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8" )
    private java.util.Date createTime;

    @ApiModelProperty(value = "ip地址")
    private String ipAddress;

    /**
     * Not a column: MyBatis-Plus leaves it out of insert, update and select, so it stays null
     * unless code sets it after loading.
     */
    @TableField(exist = false)
    @ApiModelProperty(value = "模板信息")
    private Template template;

    @TableField(exist = false)
    @ApiModelProperty(value = "工作场所信息")
    private SysWorkplace workplace;

    @TableField(exist = false)
    @ApiModelProperty(value = "机器人巡检地图信息")
    private RobotMap robotMap;

    @TableField(exist = false)
    @ApiModelProperty(value = "机器人传感器信息")
    private ChassisStatusDto chassis;

    @TableField(exist = false)
    @ApiModelProperty(value = "机器人电量信息")
    private RobotPowerInfo powerInfo;

    /**
     * Not stored; only orgCode is a column, so this name is filled in separately from the code.
     */
    @ApiModelProperty(value = "机构名称")
    @TableField(exist = false)
    private String orgName;

    /**
     * Also not a column, so null means the list was never filled, while an empty list means it was
     * filled with nothing.
     */
    @TableField(exist = false)
    @ApiModelProperty(value = "机器人云台信息")
    private List<RobotEquipment> robotEquipment;

    /**
     * A mapped column, unlike the fields just above; as a boxed Double, null means unset rather
     * than zero.
     */
    @ApiModelProperty(value = "机器人运行速度")
    private Double speed;
    
    /**
     * A stored BigDecimal like chargeThreshold; nothing in this class ties the two thresholds
     * together or orders them.
     */
    @ApiModelProperty(value = "最小巡检电量")
    private BigDecimal patrolThreshold;
    

    public BigDecimal getPatrolThreshold() {
		return patrolThreshold;
	}

	public void setPatrolThreshold(BigDecimal patrolThreshold) {
		this.patrolThreshold = patrolThreshold;
	}

	public List<RobotEquipment> getRobotEquipment() {
        return robotEquipment;
    }

    public void setRobotEquipment(List<RobotEquipment> robotEquipment) {
        this.robotEquipment = robotEquipment;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public RobotMap getRobotMap() {
        return robotMap;
    }

    public void setRobotMap(RobotMap robotMap) {
        this.robotMap = robotMap;
    }

    public ChassisStatusDto getChassis() {
        return chassis;
    }

    public void setChassis(ChassisStatusDto chassis) {
        this.chassis = chassis;
    }

    public RobotPowerInfo getPowerInfo() {
        return powerInfo;
    }

    public void setPowerInfo(RobotPowerInfo powerInfo) {
        this.powerInfo = powerInfo;
    }

    public SysWorkplace getWorkplace() {
		return workplace;
	}

	public void setWorkplace(SysWorkplace workplace) {
		this.workplace = workplace;
	}

	public Template getTemplate() {
        return template;
    }

    public void setTemplate(Template template) {
        this.template = template;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getRobotName() {
        return robotName;
    }

    public void setRobotName(String robotName) {
        this.robotName = robotName;
    }

    public String getRobotSn() {
        return robotSn;
    }

    public void setRobotSn(String robotSn) {
        this.robotSn = robotSn;
    }

    public Integer getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Integer templateId) {
        this.templateId = templateId;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(String workStatus) {
        this.workStatus = workStatus;
    }

    public String getMapCode() {
        return mapCode;
    }

    public void setMapCode(String mapCode) {
        this.mapCode = mapCode;
    }

    public BigDecimal getChargeThreshold() {
        return chargeThreshold;
    }

    public void setChargeThreshold(BigDecimal chargeThreshold) {
        this.chargeThreshold = chargeThreshold;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public Integer getLastModifier() {
        return lastModifier;
    }

    public void setLastModifier(Integer lastModifier) {
        this.lastModifier = lastModifier;
    }

    public java.util.Date getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(java.util.Date lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public Integer getCreator() {
        return creator;
    }

    public void setCreator(Integer creator) {
        this.creator = creator;
    }

    public java.util.Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(java.util.Date createTime) {
        this.createTime = createTime;
    }

	public Integer getWorkplaceId() {
		return workplaceId;
	}

	public void setWorkplaceId(Integer workplaceId) {
		this.workplaceId = workplaceId;
	}

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public Double getSpeed() {
        return speed;
    }

    public void setSpeed(Double speed) {
        this.speed = speed;
    }

    /**
     * Prints only the stored columns from id to createTime. ipAddress, speed, patrolThreshold and
     * every non-column field are left out, and string values are not quoted.
     */
    @Override
    public String toString() {
        return "RobotManagement{" +
                "id=" + id +
                ", robotName=" + robotName +
                ", robotSn=" + robotSn +
                ", templateId=" + templateId +
                ", workplaceId=" + workplaceId +
                ", onlineStatus=" + onlineStatus +
                ", workStatus=" + workStatus +
                ", mapCode=" + mapCode +
                ", chargeThreshold=" + chargeThreshold +
                ", orgCode=" + orgCode +
                ", version=" + version +
                ", lastModifier=" + lastModifier +
                ", lastModifyTime=" + lastModifyTime +
                ", creator=" + creator +
                ", createTime=" + createTime +
                '}';
    }
}
