/*
 * Describes one row of an EasyExcel export of recognition records. Each field becomes a column
 * headed by its @ExcelProperty label. With no explicit index, columns follow the order the fields
 * are declared. The class-level annotations set row heights, column width, font, centring and thin
 * borders on every cell. The picture column goes through MyStringImageConverter instead of being
 * written as plain text.
 */
package com.qualano.robot.dto;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.format.DateTimeFormat;
import com.alibaba.excel.annotation.write.style.ColumnWidth;
import com.alibaba.excel.annotation.write.style.ContentFontStyle;
import com.alibaba.excel.annotation.write.style.ContentRowHeight;
import com.alibaba.excel.annotation.write.style.ContentStyle;
import com.alibaba.excel.annotation.write.style.HeadRowHeight;
import com.alibaba.excel.annotation.write.style.HeadStyle;
import com.qualano.robot.component.MyStringImageConverter;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;

/**
 * Content rows are 80 high against a 20-high header, giving the picture column room, and every
 * column is 30 wide.
 */
@ContentRowHeight(80)
@HeadRowHeight(20)
@ColumnWidth(30)
@HeadStyle(fillForegroundColor = 9)
@ContentFontStyle(fontName = "宋体", fontHeightInPoints = 14)
@ContentStyle(horizontalAlignment = HorizontalAlignment.CENTER, verticalAlignment = VerticalAlignment.CENTER,
        borderTop = BorderStyle.THIN, borderRight = BorderStyle.THIN, borderBottom = BorderStyle.THIN, borderLeft = BorderStyle.THIN)
@Data
public class HxRecordExcelDto implements Serializable {

    /**
     * A fixed version id keeps serialized rows compatible across rebuilds.
     */
    private static final long serialVersionUID = 3519069361884644033L;

    @ExcelProperty("设备名称")
    @ApiModelProperty("设备名称")
    private String deviceName;// 设备名称
    @ExcelProperty("点位名称")
    @ApiModelProperty("点位名称")
    private String stationName;// 点位名称
    @ExcelProperty("识别结果")
    @ApiModelProperty("识别结果")
    private String checkResult;// 识别结果
    @ExcelProperty("告警等级")
    @ApiModelProperty("告警等级")
    private String alarmLevel;//告警等级
    @ExcelProperty("识别时间")
    @ApiModelProperty("识别时间")
    @DateTimeFormat("yyyy-MM-dd HH:mm:ss")
    private String checkTime;// 识别时间

    /**
     * The converter applies to this column only, and the other String columns keep EasyExcel's
     * default text handling.
     */
    @ExcelProperty(value = "采集图片", converter = MyStringImageConverter.class)
    @ApiModelProperty("采集图片")
    private String checkPicture;

    @ExcelProperty("采集数据")
    @ApiModelProperty("采集数据")
    private String checkData;// 采集数据
}
