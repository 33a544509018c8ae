/*
 * Asks to add or delete navigation point tags for a robot, with either a single point or a batch
 * list, plus a map from point number to whether its station is an origin.
 */
package com.qualano.robot.dto;

import com.qualano.robot.entity.RouteStationPos;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.concurrent.ConcurrentMap;

import lombok.Data;

/**
 * 功能简述：生成标签
 */
@Data
public class RouteStationPosSetMarkerDto {

    @ApiModelProperty("机器人编号")
    private String robotSn;

    /**
     * A value of 0 deletes and 1 adds, and as an int the field is 0 when it is never set.
     */
    @ApiModelProperty("操作 0-删除 1-添加")
    private int cmd;

    @ApiModelProperty("定位方式 0-标签 1-里程")
    private int locateWay;

    @ApiModelProperty("是否初始点 0-不是 1-是")
    private byte origin;

    @ApiModelProperty(value ="导航点实体类")
    private RouteStationPos routeStationPos;

    @ApiModelProperty(value ="批量-导航点实体类List")
    private List<RouteStationPos> routeStationPosList;

    @ApiModelProperty(value ="批量-key：导航点编号 value：所在站点是否导航点")
    private ConcurrentMap<String, Byte> posSnAndOriginMap;


}
