/*
 * Carries one room's device total, normal and abnormal counts, normal share and per-device values,
 * with Lombok-generated accessors.
 */
package com.qualano.robot.dto.zm;

import lombok.Data;

import java.util.List;

@Data
public class RoomStatisticsDto {

    // 房间名称
    private String roomName;

    // 设备总数量
    private Integer totalNum;
    // 正常数量
    private Integer normalNum;
    // 异常数量
    private Integer abnormalNum;
    // 正常数量占比
    private Double percent;

    // 设备取值
    private List<RoomDeviceValueDto> deviceValue;
}
