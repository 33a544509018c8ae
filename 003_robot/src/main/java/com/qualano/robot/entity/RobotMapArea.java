package com.qualano.robot.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 机器人地图区域: an area drawn on a map, whose points are kept in RobotMapAreaPos.
 */
@ApiModel(value = "机器人地图区域")
public class RobotMapArea implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "主键ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    @ApiModelProperty(value = "地图编号")
    private String mapCode;
    @ApiModelProperty(value = "版本号")
    private Integer version;
    /**
     * Not a column: the points sent with a new area, saved to robot_map_area_pos by saveAdd.
     */
    @ApiModelProperty(value = "区域点位")
    @TableField(exist = false)
    private List<RobotMapAreaPos> areaPosList;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public String getMapCode() { return mapCode; }
    public void setMapCode(String mapCode) { this.mapCode = mapCode; }
    public Integer getVersion() { return version; }
    public void setVersion(Integer version) { this.version = version; }
    public List<RobotMapAreaPos> getAreaPosList() { return areaPosList; }
    public void setAreaPosList(List<RobotMapAreaPos> areaPosList) { this.areaPosList = areaPosList; }
}
