/*
 * Holds one coordinate point that belongs to a map area. Each point carries a plain x/y pair and a
 * separate robot-map x/y pair, and is mapped by MyBatis-Plus with a database-generated key. The
 * class has no logic beyond accessors and a toString that prints every field.
 */
package com.qualano.robot.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

/**
 * 地图区域坐标点
 */
@ApiModel(value = "地图区域坐标点")
public class RobotMapAreaPos implements Serializable {

    /**
     * The fixed value keeps serialized instances readable after the class changes. Altering it
     * makes earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 1175997769847472536L;

    /**
     * IdType.AUTO leaves the key to the database's auto-increment, so a newly built object carries
     * a null id.
     */
    @ApiModelProperty(value = "主键ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    @ApiModelProperty(value = "区域ID", required = true)
    @NotNull(message = "区域ID-不能为空")
    private Integer areaId;

    @ApiModelProperty(value = "x坐标")
    private Double posx;

    @ApiModelProperty(value = "Y坐标")
    private Double posy;

    /**
     * The two coordinate pairs are stored independently. Nothing in this class converts one pair
     * into the other.
     */
    @ApiModelProperty(value = "机器人地图X坐标")
    private Double robotPosx;

    @ApiModelProperty(value = "机器人地图Y坐标")
    private Double robotPosy;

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

    public Double getPosx() {
        return posx;
    }

    public void setPosx(Double posx) {
        this.posx = posx;
    }

    public Double getPosy() {
        return posy;
    }

    public void setPosy(Double posy) {
        this.posy = posy;
    }

    public Double getRobotPosx() {
        return robotPosx;
    }

    public void setRobotPosx(Double robotPosx) {
        this.robotPosx = robotPosx;
    }

    public Double getRobotPosy() {
        return robotPosy;
    }

    public void setRobotPosy(Double robotPosy) {
        this.robotPosy = robotPosy;
    }

    @Override
    public String toString() {
        return "RobotMapAreaPos{" +
                "id=" + id +
                ", areaId=" + areaId +
                ", posx=" + posx +
                ", posy=" + posy +
                ", robotPosx=" + robotPosx +
                ", robotPosy=" + robotPosy +
                '}';
    }
}
