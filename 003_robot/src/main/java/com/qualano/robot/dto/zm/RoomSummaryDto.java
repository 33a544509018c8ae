/*
 * Aggregates counts and normal share across rooms, with each room's RoomStatisticsDto in roomList
 * and Lombok @Data accessors.
 */
package com.qualano.robot.dto.zm;

import lombok.Data;

import java.util.List;

@Data
public class RoomSummaryDto {

    // 总数量
    private Integer totalNum;

    // 正常总数量
    private Integer normalNum;

    // 异常总数量
    private Integer abnormalNum;

    // 正常数量占比
    private Double percent;

    // 机构名称
    private String roomName;

    // 房间统计信息
    private List<RoomStatisticsDto> roomList;
}
