package com.qualano.robot.dto.zm;

import lombok.Data;

/**
 * Number of warning records on one date.
 */
@Data
public class WarningRecordCountDto {

    private String date;

    private Integer count;
}
