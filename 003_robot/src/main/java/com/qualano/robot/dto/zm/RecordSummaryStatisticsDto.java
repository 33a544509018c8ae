/*
 * Adds normal and abnormal proportions as Doubles to the same day or hour counts used for history
 * statistics.
 */
package com.qualano.robot.dto.zm;

import lombok.Data;

/**
 * @Description:    记录汇总统计
 **/
@Data
public class RecordSummaryStatisticsDto  {

    /**
     * The proportions are stored as set by the caller; nothing here works them out from the
     * counts.
     */
    private Double normalProportion;
    private Double abnormalProportion;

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
