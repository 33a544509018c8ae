/*
 * Carries one robot template's control parameters as a MyBatis-Plus row object, a Swagger model
 * and a JSON body for Jackson. Most capability settings are held as numeric codes in String
 * fields, so callers compare them as strings, not as numbers. These cover communication,
 * navigation, drive, alarm, obstacle avoidance, safety switches, door action and patrol type.
 * Audit fields record who created or last changed the row and when, while orgName is not a table
 * column at all. The class holds no logic beyond getters, setters and a toString for logging.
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
 * The Swagger label only names the type in the generated API description; it has no effect on
 * persistence or validation.
 */
@ApiModel(value="模板控制参数信息表")
public class Template implements Serializable {

    /**
     * A fixed serial id keeps Java-serialised Template instances readable after the class is
     * recompiled; changing it makes earlier serialised copies fail to deserialise.
     */
    private static final long serialVersionUID = 3295671124640897002L;

    /**
     * IdType.AUTO leaves the key to the database's auto-increment, so id stays null on a new
     * object until the insert runs and MyBatis-Plus writes the generated value back.
     */
    @ApiModelProperty(value="主键ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    @ApiModelProperty(value="模板名称", required = true)
    @NotBlank(message = "模板名称-不能为空")
    private String name;

    /**
     * 通信方式：1-ZMQ,2-GRPC,3-TCP,4-MQTT,5-PLC,6-其他 7-http
     */
    @ApiModelProperty(value="通信方式：1-ZMQ,2-GRPC,3-TCP,4-MQTT,5-PLC,6-其他 7-http")
    private String communication;

    /**
     * 导航方式：1-无导航，2-室内导航，3-室外导航，4-二维码导航，5-视觉寻迹，6-混合导航
     */
    @ApiModelProperty(value="导航方式：1-无导航，2-室内导航，3-室外导航，4-二维码导航，5-视觉寻迹，6-混合导航")
    private String navType;

    /**
     * 导航地图类型：1-2D地图，2-3D地图
     */
    @ApiModelProperty(value="导航地图类型：1-2D地图，2-3D地图")
    private String mapType;

    /**
     * 驱动类型：1-轨道机器人，2-轮式机器人，3-履带机器人  5-转运运输机器人 6-转向架运输机器人
     */
    @ApiModelProperty(value="驱动类型：1-轨道机器人，2-轮式机器人，3-履带机器人  5-转运运输机器人 6-转向架运输机器人")
    private String driveType;

    /**
     * 告警类型：0-不支持，1-灯光告警，2-声音告警
     */
    @ApiModelProperty(value="告警类型：0-不支持，1-灯光告警，2-声音告警")
    private String alarmType;

    /**
     * 避障方式：0-无，1-激光避障，2-超声避障，3-红外避障（多选）
     */
    @ApiModelProperty(value="避障方式：0-无，1-激光避障，2-超声避障，3-红外避障（多选）")
    private String obstacleAvoidance;

    /**
     * 支持防碰撞：0-否，1-是
     */
    @ApiModelProperty(value="支持防碰撞：0-否，1-是")
    private String antiCollision;

    /**
     * 支持急停开关：0-否，1-是
     */
    @ApiModelProperty(value="支持急停开关：0-否，1-是")
    private String emergencyStop;

    /**
     * 支持防跌落：0-否，1-是
     */
    @ApiModelProperty(value="支持防跌落：0-否，1-是")
    private String fallPrevention;

    /**
     * 版本号
     */
    @ApiModelProperty(value="版本号")
    private Integer version;

    /**
     * 最后修改人
     */
    @ApiModelProperty(value="最后修改人")
    private Integer lastModifier;

    /**
     * 最后修改时间
     */
    @ApiModelProperty(value="最后修改时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date lastModifyTime;

    /**
     * 创建人
     */
    @ApiModelProperty(value="创建人")
    private Integer creator;

    /**
     * 创建时间
     */
    @ApiModelProperty(value="创建时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createTime;

    /**
     * Organisation code stored on the row; the readable organisation name travels separately in
     * orgName, which has no column.
     */
    @ApiModelProperty(value="所属机构")
    private String orgCode;

    /**
     * Peripheral control setting kept as free text; nothing in this class constrains its format.
     */
    @ApiModelProperty(value="控制外设")
    private String controlEquipment;

    /**
     * 巡检类型：1-巡检，2-巡逻，3-服务
     */
    @ApiModelProperty(value="巡检类型：1-巡检，2-巡逻，3-服务")
    private String patrolType;

    /**
     * 读数据外设
     */
    @ApiModelProperty(value="读数据外设")
    private String readEquipment;

    /**
     * 外设控制流程模板ID
     */
    @ApiModelProperty(value="外设控制流程模板ID")
    private Integer controlTemplateId;

    /**
     * 图片保存路径
     */
    @ApiModelProperty(value="图片保存路径")
    private String imageSavePath;


    /**
     * exist = false makes MyBatis-Plus leave this field out of generated inserts, updates and
     * selects, so it stays null unless other code sets it after loading.
     */
    @ApiModelProperty(value="机构名称")
    @TableField(exist = false)
    private String orgName;

    /**
     * 目标网址
     */
    @ApiModelProperty(value="目标网址")
    private String targetUrl;

    /**
     * 备注
     */
    @ApiModelProperty(value="备注")
    private String remark;

    /**
     * 开关门：0-否，1-开门，2-关门
     */
    @ApiModelProperty(value="开关门：0-否，1-开门，2-关门")
    private String openDoor;

    /**
     * Door action code as a string, 0 none, 1 open, 2 close; a check written as
     * "1".equals(getOpenDoor()) also copes with a null value.
     */
    public String getOpenDoor() {
        return openDoor;
    }

    public void setOpenDoor(String openDoor) {
        this.openDoor = openDoor;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    /**
     * Returns null for rows loaded straight from the table, since orgName is not mapped to a
     * column.
     */
    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    /**
     * Returns the path as stored; the class does not check that it exists or is writable.
     */
    public String getImageSavePath() {
        return imageSavePath;
    }

    public void setImageSavePath(String imageSavePath) {
        this.imageSavePath = imageSavePath;
    }

    /**
     * 主键ID
     */
    public Integer getId() {
        return id;
    }

    /**
     * 主键ID
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * 模板名称
     */
    public String getName() {
        return name;
    }

    /**
     * 模板名称
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 通信方式：1-ZMQ,2-GRPC,3-TCP,4-MQTT,5-PLC,6-其他 7-http
     */
    public String getCommunication() {
        // Returns the code as text, for example "7" for http, not a number or enum; any parsing is
        // left to callers.
        return communication;
    }

    /**
     * 通信方式：1-ZMQ,2-GRPC,3-TCP,4-MQTT,5-PLC,6-其他 7-http
     */
    public void setCommunication(String communication) {
        this.communication = communication;
    }

    /**
     * 导航方式：1-无导航，2-室内导航，3-室外导航，4-二维码导航，5-视觉寻迹，6-混合导航
     */
    public String getNavType() {
        return navType;
    }

    /**
     * 导航方式：1-无导航，2-室内导航，3-室外导航，4-二维码导航，5-视觉寻迹，6-混合导航
     */
    public void setNavType(String navType) {
        this.navType = navType;
    }

    /**
     * 导航地图类型：1-2D地图，2-3D地图
     */
    public String getMapType() {
        return mapType;
    }

    /**
     * 导航地图类型：1-2D地图，2-3D地图
     */
    public void setMapType(String mapType) {
        this.mapType = mapType;
    }

    /**
     * 驱动类型：1-轨道机器人，2-轮式机器人，3-履带机器人  5-转运运输机器人 6-转向架运输机器人
     */
    public String getDriveType() {
        return driveType;
    }

    /**
     * 驱动类型：1-轨道机器人，2-轮式机器人，3-履带机器人  5-转运运输机器人 6-转向架运输机器人
     */
    public void setDriveType(String driveType) {
        this.driveType = driveType;
    }

    /**
     * 告警类型：0-不支持，1-灯光告警，2-声音告警
     */
    public String getAlarmType() {
        return alarmType;
    }

    /**
     * 告警类型：0-不支持，1-灯光告警，2-声音告警
     */
    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    /**
     * 避障方式：0-无，1-激光避障，2-超声避障，3-红外避障
     */
    public String getObstacleAvoidance() {
        // The field comment marks this setting as multi-select, so the single String may carry
        // more than one code; nothing in this class defines how several codes are joined.
        return obstacleAvoidance;
    }

    /**
     * 避障方式：0-无，1-激光避障，2-超声避障，3-红外避障
     */
    public void setObstacleAvoidance(String obstacleAvoidance) {
        this.obstacleAvoidance = obstacleAvoidance;
    }

    /**
     * 支持防碰撞：0-否，1-是
     */
    public String getAntiCollision() {
        return antiCollision;
    }

    /**
     * 支持防碰撞：0-否，1-是
     */
    public void setAntiCollision(String antiCollision) {
        this.antiCollision = antiCollision;
    }

    /**
     * 支持急停开关：0-否，1-是
     */
    public String getEmergencyStop() {
        return emergencyStop;
    }

    /**
     * 支持急停开关：0-否，1-是
     */
    public void setEmergencyStop(String emergencyStop) {
        this.emergencyStop = emergencyStop;
    }


    /**
     * 支持防跌落：0-否，1-是
     */
    public String getFallPrevention() {
        return fallPrevention;
    }

    /**
     * 支持防跌落：0-否，1-是
     */
    public void setFallPrevention(String fallPrevention) {
        this.fallPrevention = fallPrevention;
    }

    /**
     * 版本号
     */
    public Integer getVersion() {
        // Plain Integer with no optimistic-lock annotation, so MyBatis-Plus neither checks nor
        // increments it on update; callers maintain it.
        return version;
    }

    /**
     * 版本号
     */
    public void setVersion(Integer version) {
        this.version = version;
    }

    /**
     * 最后修改人
     */
    public Integer getLastModifier() {
        // The audit user ids for creator and lastModifier are not filled by this class; callers
        // set them before saving.
        return lastModifier;
    }

    /**
     * 最后修改人
     */
    public void setLastModifier(Integer lastModifier) {
        this.lastModifier = lastModifier;
    }

    /**
     * 最后修改时间
     */
    public Date getLastModifyTime() {
        // Jackson renders and parses this Date with the pattern yyyy-MM-dd HH:mm:ss in GMT+8
        // whatever the server's zone, so milliseconds are dropped from the JSON output.
        return lastModifyTime;
    }

    /**
     * 最后修改时间
     */
    public void setLastModifyTime(Date lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    /**
     * 创建人
     */
    public Integer getCreator() {
        return creator;
    }

    /**
     * 创建人
     */
    public void setCreator(Integer creator) {
        this.creator = creator;
    }

    /**
     * 创建时间
     */
    public Date getCreateTime() {
        // Uses the same fixed GMT+8 pattern as lastModifyTime, so both timestamps appear in the
        // same zone in responses.
        return createTime;
    }

    /**
     * 创建时间
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getControlEquipment() {
        return controlEquipment;
    }

    public void setControlEquipment(String controlEquipment) {
        this.controlEquipment = controlEquipment;
    }

    public String getPatrolType() {
        return patrolType;
    }

    public void setPatrolType(String patrolType) {
        this.patrolType = patrolType;
    }

    public String getReadEquipment() {
        return readEquipment;
    }

    public void setReadEquipment(String readEquipment) {
        this.readEquipment = readEquipment;
    }

    /**
     * May be null; nothing in this class requires a linked control process template or checks that
     * the id exists.
     */
    public Integer getControlTemplateId() {
        return controlTemplateId;
    }

    public void setControlTemplateId(Integer controlTemplateId) {
        this.controlTemplateId = controlTemplateId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * toString lists the fields up to readEquipment but leaves out controlTemplateId,
     * imageSavePath, orgName, targetUrl, remark and openDoor, so log lines built from it do not
     * show those values.
     */
    @Override
    public String toString() {
        // String concatenation prints unset fields as the text null, so the method never throws on
        // a partly filled object.
        return "Template{" +
                "id=" + id +
                ", name=" + name +
                ", communication=" + communication +
                ", navType=" + navType +
                ", mapType=" + mapType +
                ", driveType=" + driveType +
                ", alarmType=" + alarmType +
                ", obstacleAvoidance=" + obstacleAvoidance +
                ", antiCollision=" + antiCollision +
                ", emergencyStop=" + emergencyStop +
                ", fallPrevention=" + fallPrevention +
                ", version=" + version +
                ", lastModifier=" + lastModifier +
                ", lastModifyTime=" + lastModifyTime +
                ", creator=" + creator +
                ", createTime=" + createTime +
                ", orgCode=" + orgCode +
                ", controlEquipment=" + controlEquipment +
                ", patrolType=" + patrolType +
                ", readEquipment=" + readEquipment +
                "}";
    }

}
