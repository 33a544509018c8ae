/*
 * Holds one peripheral-control entry for a map area. It records which area, whether the entry
 * applies on entering ("1") or leaving ("2"), the object to control, the action and an optional
 * parameter. Every field except id and controlParam must be set on validated input, and id comes
 * from the database auto-increment on insert.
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
 * <p>
 * 地图区域外设控制
 * </p>
 *
 */
@ApiModel(value = "地图区域外设控制")
public class RobotMapAreaControl implements Serializable {

    /**
     * Kept fixed so that serialized instances stay readable; changing it makes previously
     * serialized objects fail to deserialize.
     */
    private static final long serialVersionUID = -4704639590293920753L;

    @ApiModelProperty(value = "主键ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    @ApiModelProperty(value = "区域ID", required = true)
    @NotNull(message = "区域ID-不能为空")
    private Integer areaId;

    @ApiModelProperty(value = "进入或离开操作：1-进入操作，2-离开操作", required = true)
    @NotBlank(message = "进入或离开操作-不能为空")
    private String moveInOut;

    @ApiModelProperty(value = "控制对象", required = true)
    @NotBlank(message = "控制对象-不能为空")
    private String controlObj;

    @ApiModelProperty(value = "控制动作", required = true)
    @NotBlank(message = "控制动作-不能为空")
    private String controlAction;

    /**
     * The only optional text field; it may be null, and toString then prints it as null.
     */
    @ApiModelProperty(value = "控制参数")
    private String controlParam;


    public Integer getId() {
        return id;
    }
    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getAreaId() {
        return areaId;
    }
    public void setAreaId(Integer areaId) {
        this.areaId = areaId;
    }

    public String getMoveInOut() {
        return moveInOut;
    }
    public void setMoveInOut(String moveInOut) {
        this.moveInOut = moveInOut;
    }

    public String getControlObj() {
        return controlObj;
    }
    public void setControlObj(String controlObj) {
        this.controlObj = controlObj;
    }

    public String getControlAction() {
        return controlAction;
    }
    public void setControlAction(String controlAction) {
        this.controlAction = controlAction;
    }

    public String getControlParam() {
        return controlParam;
    }
    public void setControlParam(String controlParam) {
        this.controlParam = controlParam;
    }


    @Override
    public String toString() {
        // Values are printed without quotes, so a controlParam holding the text null prints the
        // same as a null field.
        return "RobotMapAreaControl{" +
        "id=" + id +
        ", areaId=" + areaId +
        ", moveInOut=" + moveInOut +
        ", controlObj=" + controlObj +
        ", controlAction=" + controlAction +
        ", controlParam=" + controlParam +
        "}";
    }
}
