/*
 * Holds one saved arm pose for a meter: six joint positions plus the meter it belongs to, two
 * sequence fields and a remark, mapped to a database row through MyBatis-Plus annotations and
 * described to Swagger. The robotSn and cmd fields travel with the same object in requests but
 * have no column, so they are never read from or written to the table. Bean validation, when a
 * caller runs it, requires meterId and type; every other field may be null.
 */
package com.qualano.robot.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

@ApiModel(value = "机械臂移动参数配置")
public class MeterArmParam implements Serializable {
    /**
     * Fixed so serialized instances stay readable after the class changes; altering it makes
     * copies serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = -8087113708026136524L;

    /**
     * The database assigns the key on insert (IdType.AUTO), so a new record should leave id null.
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
     * 移动顺序号
     */
    @ApiModelProperty(value = "移动顺序号", required = true)
    @NotNull(message = "移动顺序号-不能为空")
    private Integer type;
    /**
     * 顺序号
     */
    @ApiModelProperty(value = "顺序号")
    private Integer number;

    /**
     * 备注
     */
    @ApiModelProperty(value = "备注")
    private String remark;

    /**
     * 节点一位置
     */
    @ApiModelProperty(value = "节点一位置")
    private Double armPosFirst;

    /**
     * 节点二位置
     */
    @ApiModelProperty(value = "节点二位置")
    private Double armPosSecond;

    /**
     * 节点三位置
     */
    @ApiModelProperty(value = "节点三位置")
    private Double armPosThird;

    /**
     * 节点四位置
     */
    @ApiModelProperty(value = "节点四位置")
    private Double armPosFourth;

    /**
     * 节点五位置
     */
    @ApiModelProperty(value = "节点五位置")
    private Double armPosFifth;

    /**
     * 节点六位置
     */
    @ApiModelProperty(value = "节点六位置")
    private Double armPosSixth;


    /**
     * 机器人编码
     */
    @TableField(exist = false)
    @ApiModelProperty(value = "机器人编码")
    private String robotSn;

    /**
     * 控制命令 0-启动 1-停止 2-回正
     */
    @TableField(exist = false)
    @ApiModelProperty(value = "控制命令 0-启动 1-停止 2-回正")
    private Integer cmd;

    /**
     * Leaves every field null, including the six positions, which are boxed Double so an unset
     * joint stays null rather than 0.0.
     */
    public MeterArmParam() {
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
     * 获取 移动顺序号
     */
    public Integer getType() {
        // Returns the value the field comment calls the move order number; unlike number, it must
        // be non-null when the object is validated.
        return this.type;
    }

    /**
     * 设置 移动顺序号
     */
    public void setType(Integer type) {
        this.type = type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Double getArmPosFirst() {
        return armPosFirst;
    }

    public void setArmPosFirst(Double armPosFirst) {
        this.armPosFirst = armPosFirst;
    }

    public Double getArmPosSecond() {
        return armPosSecond;
    }

    public void setArmPosSecond(Double armPosSecond) {
        this.armPosSecond = armPosSecond;
    }

    public Double getArmPosThird() {
        return armPosThird;
    }

    public void setArmPosThird(Double armPosThird) {
        this.armPosThird = armPosThird;
    }

    public Double getArmPosFourth() {
        return armPosFourth;
    }

    public void setArmPosFourth(Double armPosFourth) {
        this.armPosFourth = armPosFourth;
    }

    public Double getArmPosFifth() {
        return armPosFifth;
    }

    public void setArmPosFifth(Double armPosFifth) {
        this.armPosFifth = armPosFifth;
    }

    /**
     * number has no validation constraint, so this may return null even for a validated object.
     */
    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public Double getArmPosSixth() {
        return armPosSixth;
    }

    public void setArmPosSixth(Double armPosSixth) {
        this.armPosSixth = armPosSixth;
    }

    /**
     * Comes from the request rather than the table, since the field is marked exist = false; an
     * object loaded from the database has null here.
     */
    public String getRobotSn() {
        return robotSn;
    }

    public void setRobotSn(String robotSn) {
        this.robotSn = robotSn;
    }

    /**
     * Also not persisted; it carries the control command with the request, and an object loaded
     * from the table returns null here.
     */
    public Integer getCmd() {
        return cmd;
    }

    public void setCmd(Integer cmd) {
        this.cmd = cmd;
    }

    @Override
    public String toString() {

        // Lists the persisted fields only; robotSn and cmd are left out, so a logged command
        // request shows neither the robot code nor the command.
        return "MeterArmParam{" +
        "id=" + id +
        ", meterId=" + meterId +
        ", type=" + type +
        ", number=" + number +
        ", remark=" + remark +
        ", armPosFirst=" + armPosFirst +
        ", armPosSecond=" + armPosSecond +
        ", armPosThird=" + armPosThird +
        ", armPosFourth=" + armPosFourth +
        ", armPosFifth=" + armPosFifth +
        ", armPosSixth=" + armPosSixth +
        "}";
    }
}
