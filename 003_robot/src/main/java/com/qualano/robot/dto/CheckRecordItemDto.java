/*
 * Holds one check-record item used both in API responses and in Excel export. Because of
 * @ExcelIgnoreUnannotated, only fields that carry @ExcelProperty become columns, so itemId and
 * remark never reach the sheet. Each exported column sits under the same first-level header group.
 */
package com.qualano.robot.dto;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;
import lombok.AccessLevel;
import lombok.Data;
import lombok.experimental.FieldDefaults;

import java.io.Serializable;

@Data
@FieldDefaults(level = AccessLevel.PRIVATE)
@ExcelIgnoreUnannotated
public class CheckRecordItemDto implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances compatible after compatible field
     * changes.
     */
    private static final long serialVersionUID = -6205560861097235926L;

    @ApiModelProperty("id")
    private Integer itemId;

    @ApiModelProperty("robotSn")
    private String remark;

    @ApiModelProperty("检测设备名称")
    @ExcelProperty(value = {"设备历史结果", "检测设备名称"})
    private String deviceName;

    @ApiModelProperty("检测项名称")
    @ExcelProperty(value = {"设备历史结果", "检测项名称"})
    private String checkItem;

    @ApiModelProperty("检测值")
    @ExcelProperty(value = {"设备历史结果", "检测值"})
    private String checkValue;

    @ApiModelProperty("检测时间")
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss",timezone = "GMT+8")
    @ExcelProperty(value = {"设备历史结果", "检测时间"})
    private String checkTime;

    /**
     * The status is kept as a string, so callers compare it against "0" or "1" rather than against
     * numbers.
     */
    @ApiModelProperty("报警状态：0-正常，1-异常告警")
    @ExcelProperty(value = {"设备历史结果", "报警状态"})
    private String warmingStatus;
}
