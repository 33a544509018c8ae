/*
 * Carries record counts for one day or hour bucket, split into records, devices and check items,
 * each given as a total, a normal count and an abnormal count.
 */
package com.qualano.robot.dto.zm;

import lombok.Data;

/**
 * @Description:      历史记录统计
 **/
@Data
public class RecordHistoryStatisticsDto  {

    private String day;

    private String hour;

    private Integer totalNum;

    private Integer normalNum;

    private Integer abnormalNum;
    private Integer totalDevNum;

    private Integer normalDevNum;

    private Integer abnormalDevNum;

    private Integer totalItemNum;

    private Integer normalItemNum;

    private Integer abnormalItemNum;
}
