/*
 * Holds one row of the device history result statistics sheet for EasyExcel export. Every column
 * shares the same first header text, so EasyExcel merges one top header cell over the eight named
 * columns below it.
 */
package com.qualano.robot.dto.zm;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.format.DateTimeFormat;
import lombok.Data;

import java.io.Serializable;

/**
 * @Description:      设备历史结果统计-excel导出
 **/
@Data
public class ItemStatisticsDto implements Serializable {
    private static final long serialVersionUID = 2232580294233308289L;

    @ExcelProperty(value = { "设备历史结果统计", "设备名称" })
    private String deviceName;

    @ExcelProperty(value = { "设备历史结果统计", "指标" })
    private String checkItem;

    /**
     * The time column is a String, so the value is written as the text already stored in the
     * field.
     */
    @ExcelProperty(value = { "设备历史结果统计", "时间" })
    @DateTimeFormat(value = "yyyy-MM-dd HH:mm:ss")
    private String day;

    @ExcelProperty(value = { "设备历史结果统计", "正常数" })
    private Integer normalNum;

    @ExcelProperty(value = { "设备历史结果统计", "异常数" })
    private Integer abnormalNum;

    /**
     * The max, min and average columns are Strings, so they are written as text cells rather than
     * numeric cells.
     */
    @ExcelProperty(value = { "设备历史结果统计", "最大值" })
    private String maxValue;

    @ExcelProperty(value = { "设备历史结果统计", "最小值" })
    private String minValue;

    @ExcelProperty(value = { "设备历史结果统计", "平均值" })
    private String avgValue;
}
