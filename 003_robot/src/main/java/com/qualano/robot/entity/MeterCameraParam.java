/*
 * Stores the pan-tilt camera settings recorded for one meter: exposure, focus, aperture, gain and
 * shutter values, gimbal angles, lift height, zoom multiples and pan/tilt parameters, mapped
 * through MyBatis-Plus annotations and documented for Swagger. Every field has a column, as none
 * is marked exist = false. The class is a plain holder with accessors; only meterId carries a
 * validation constraint, so the other settings may be null and code that reads them has to allow
 * for that.
 */
package com.qualano.robot.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.validation.constraints.NotNull;

@ApiModel(value = "设备云台相机参数")
public class MeterCameraParam implements Serializable {

    /**
     * Pinned so serialized copies remain compatible; changing it makes previously serialized
     * instances unreadable.
     */
    private static final long serialVersionUID = -3513071359307314434L;

    /**
     * Key generated by the database on insert via IdType.AUTO; leave it null when creating a
     * record.
     */
    @ApiModelProperty(value = "主键ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 设备ID
     */
    @ApiModelProperty(value = "设备ID", required = true)
    @NotNull(message = "设备ID-不能为空")
    private Integer meterId;
    /**
     * 小视场倍距
     */
    @ApiModelProperty(value = "小视场倍距")
    private BigDecimal focalMultiple;
    /**
     * 球机的曝光模式：0-手动模式，1-自动曝光，2-光圈优先，3-快门优先，4-增益优先
     */
    @ApiModelProperty(value = "球机的曝光模式：0-手动模式，1-自动曝光，2-光圈优先，3-快门优先，4-增益优先")
    private Integer exposureMode;
    /**
     * 聚焦模式：0-自动，1-手动，2-半自动
     */
    @ApiModelProperty(value = "聚焦模式：0-自动，1-手动，2-半自动")
    private Integer focusMode;
    /**
     * 光圈，为实际取值*100的值，0表示关闭光圈
     */
    @ApiModelProperty(value = "光圈，为实际取值*100的值，0表示关闭光圈")
    private Integer lris;
    /**
     * 快球增益（曝光补偿，用于手动曝光模式下调节增益），为实际取值*100的值，有可能是负值
     */
    @ApiModelProperty(value = "快球增益（曝光补偿，用于手动曝光模式下调节增益），为实际取值*100的值，有可能是负值")
    private Integer gain;
    /**
     * 快门等级
     */
    @ApiModelProperty(value = "快门等级")
    private Integer shutter;

    /**
     * 云台水平旋转角度
     */
    @ApiModelProperty(value = "云台水平旋转角度")
    private Integer yunTaiHorizontal;

    /**
     * 云台俯仰角度
     */
    @ApiModelProperty(value = "云台俯仰角度")
    private Integer yunTaiVertical;

    /**
     * 升降台高度
     */
    @ApiModelProperty(value = "升降台高度")
    private Integer height;


    /**
     * 机器人外设ID
     */
    @ApiModelProperty(value = "机器人外设ID")
    private Integer robotEquipmentId;

    /**
     * 大视场倍距
     */
    @ApiModelProperty(value = "大视场倍距")
    private BigDecimal focalMultipleBig;

    /**
     * 焦距
     */
    @ApiModelProperty(value = "焦距")
    private Integer dwFocusPos;

    /**
     * P参数（水平参数），精确到小数点后3位
     */
    @ApiModelProperty(value = "P参数（水平参数），精确到小数点后3位")
    private BigDecimal fPan;
    /**
     * T参数（垂直参数）
     */
    @ApiModelProperty(value = "T参数（垂直参数）")
    private BigDecimal fTilt;

    /**
     * 焦距范围
     */
    @ApiModelProperty(value = "焦距范围")
    private Integer focalLen;
    /**
     * 场景模式:0- 室外，1- 室内，2- 默认，3- 弱光
     */
    @ApiModelProperty(value = "场景模式:0- 室外，1- 室内，2- 默认，3- 弱光")
    private Integer bySceneMode;

    /**
     * Returns the scene mode code as stored; the field comment lists 0 to 3, but nothing here
     * rejects other values.
     */
    public Integer getBySceneMode() {
        return bySceneMode;
    }

    public void setBySceneMode(Integer bySceneMode) {
        this.bySceneMode = bySceneMode;
    }

    /**
     * The lowercase f after get follows JavaBeans naming for a field whose second letter is
     * uppercase: the derived property name is fPan, whereas getFPan would yield FPan. Keep this
     * spelling if bean-based mapping or serialization must match the field name.
     */
    public BigDecimal getfPan() {
        return fPan;
    }

    public void setfPan(BigDecimal fPan) {
        this.fPan = fPan;
    }

    /**
     * Same naming rule as getfPan, giving property fTilt; BigDecimal keeps a decimal value such as
     * 12.345 exact, with no binary rounding.
     */
    public BigDecimal getfTilt() {
        return fTilt;
    }

    public void setfTilt(BigDecimal fTilt) {
        this.fTilt = fTilt;
    }

    public Integer getFocalLen() {
        return focalLen;
    }

    public void setFocalLen(Integer focalLen) {
        this.focalLen = focalLen;
    }

    public Integer getDwFocusPos() {
        return dwFocusPos;
    }

    public void setDwFocusPos(Integer dwFocusPos) {
        this.dwFocusPos = dwFocusPos;
    }

    /**
     * BigDecimal keeps the large field-of-view multiple exact; it pairs with focalMultiple, which
     * holds the small field-of-view multiple.
     */
    public BigDecimal getFocalMultipleBig() {
        return focalMultipleBig;
    }

    public void setFocalMultipleBig(BigDecimal focalMultipleBig) {
        this.focalMultipleBig = focalMultipleBig;
    }

    /**
     * Leaves every field null, so a new instance carries no camera settings until they are set one
     * by one.
     */
    public MeterCameraParam() {
        super();
    }

    /**
     * 获取 主键ID
     */
    public Integer getId() {
        return this.id;
    }

    /**
     * 设置 主键ID
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * 获取 设备ID
     */
    public Integer getMeterId() {
        return this.meterId;
    }

    /**
     * 设置 设备ID
     */
    public void setMeterId(Integer meterId) {
        this.meterId = meterId;
    }

    /**
     * 获取 小视场倍距
     */
    public BigDecimal getFocalMultiple() {
        return this.focalMultiple;
    }

    /**
     * 设置 小视场倍距
     */
    public void setFocalMultiple(BigDecimal focalMultiple) {
        this.focalMultiple = focalMultiple;
    }

    /**
     * 获取 球机的曝光模式：0-手动模式，1-自动曝光，2-光圈优先，3-快门优先，4-增益优先
     */
    public Integer getExposureMode() {
        return this.exposureMode;
    }

    /**
     * 设置 球机的曝光模式：0-手动模式，1-自动曝光，2-光圈优先，3-快门优先，4-增益优先
     */
    public void setExposureMode(Integer exposureMode) {
        this.exposureMode = exposureMode;
    }

    /**
     * 获取 聚焦模式：0-自动，1-手动，2-半自动
     */
    public Integer getFocusMode() {
        return this.focusMode;
    }

    /**
     * 设置 聚焦模式：0-自动，1-手动，2-半自动
     */
    public void setFocusMode(Integer focusMode) {
        this.focusMode = focusMode;
    }

    /**
     * 获取 光圈，为实际取值*100的值，0表示关闭光圈
     */
    public Integer getLris() {
        // Scaled by 100 as stored: an aperture of 2.8 is held as 280, so a reader divides by 100
        // to get the actual value.
        return this.lris;
    }

    /**
     * 设置 光圈，为实际取值*100的值，0表示关闭光圈
     */
    public void setLris(Integer lris) {
        this.lris = lris;
    }

    /**
     * 获取 快球增益（曝光补偿，用于手动曝光模式下调节增益），为实际取值*100的值，有可能是负值
     */
    public Integer getGain() {
        // Also scaled by 100, and it can be negative: a gain of -1.5 is stored as -150.
        return this.gain;
    }

    /**
     * 设置 快球增益（曝光补偿，用于手动曝光模式下调节增益），为实际取值*100的值，有可能是负值
     */
    public void setGain(Integer gain) {
        this.gain = gain;
    }

    /**
     * 获取 快门等级
     */
    public Integer getShutter() {
        return this.shutter;
    }

    /**
     * 设置 快门等级
     */
    public void setShutter(Integer shutter) {
        this.shutter = shutter;
    }

    /**
     * Horizontal gimbal angle as an Integer; no unit or range is enforced here.
     */
    public Integer getYunTaiHorizontal() {
        return yunTaiHorizontal;
    }

    public void setYunTaiHorizontal(Integer yunTaiHorizontal) {
        this.yunTaiHorizontal = yunTaiHorizontal;
    }

    public Integer getYunTaiVertical() {
        return yunTaiVertical;
    }

    public void setYunTaiVertical(Integer yunTaiVertical) {
        this.yunTaiVertical = yunTaiVertical;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getRobotEquipmentId() {
        return robotEquipmentId;
    }

    public void setRobotEquipmentId(Integer robotEquipmentId) {
        this.robotEquipmentId = robotEquipmentId;
    }

    @Override
    public String toString() {

        // Prints the earlier group of fields only; focalMultipleBig, dwFocusPos, fPan, fTilt,
        // focalLen and bySceneMode are not included, so log lines built from it omit them.
        return "MeterCameraParam{" +
        "id=" + id +
        ", meterId=" + meterId +
        ", focalMultiple=" + focalMultiple +
        ", exposureMode=" + exposureMode +
        ", focusMode=" + focusMode +
        ", lris=" + lris +
        ", gain=" + gain +
        ", shutter=" + shutter +
        ", yunTaiHorizontal=" + yunTaiHorizontal +
        ", yunTaiVertical=" + yunTaiVertical +
        ", height=" + height +
        ", robotEquipmentId=" + robotEquipmentId +
        "}";
    }
}
