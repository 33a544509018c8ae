package com.qualano.robot.dto.zm;

import lombok.Data;

/**
 * Latest value of one device, grouped by room name; warmingStatus "0" counts as normal.
 */
@Data
public class RoomDeviceValueDto {

    // 房间名称
    private String name;

    // 告警状态，0 正常
    private String warmingStatus;
}
