/*
 * Defines one spreadsheet row of an inspection record for EasyExcel export, with fixed styling set
 * by class annotations: 20-wide columns, header rows 20 high, content rows 80 high, centered
 * content with thin borders on all four sides. Each field becomes one column under its Chinese
 * header. With no explicit index, columns follow the order the fields are declared. Lombok @Data
 * supplies the accessors the library reads.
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

import java.io.Serializable;

import lombok.Data;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;

/**
 * excel 设置宽度
 *@ColumnWidth 设置当前列
 *@ContentRowHeight 设置内容行高
 *@HeadRowHeight 设置标题行高
 */
@ColumnWidth(20)
@ContentRowHeight(80)
@HeadRowHeight(20)

/**
 * 将head的背景色设置为索引色 9
 */
@HeadStyle(fillForegroundColor = 9)
/**
 * 在content 设置某种字体和大小
 */
@ContentFontStyle(fontName = "宋体", fontHeightInPoints = 14)

/**
 * 在content 居中，四面边框为thin
 */
@ContentStyle(horizontalAlignment = HorizontalAlignment.CENTER,
        verticalAlignment = VerticalAlignment.CENTER,
        borderBottom = BorderStyle.THIN,
        borderLeft = BorderStyle.THIN,
        borderRight = BorderStyle.THIN,
        borderTop = BorderStyle.THIN)
@Data
public class HxRecordItemExcelDto implements Serializable {
    private static final long serialVersionUID = -7976752124583331213L;

    @ExcelProperty("任务名称")
    private String taskName;

    @ExcelProperty("检测设备名称")
    private String deviceName;

    @ExcelProperty("检测项名称")
    private String checkItem;

    @ExcelProperty("检测值")
    private String checkValue;

    @ExcelProperty("标准值")
    private String standardValue;

    /**
     * Both time columns are Strings, so this pattern does not reformat a value on write. It only
     * applies when a date cell is converted into this field.
     */
    @DateTimeFormat("yyyy-MM-dd HH:mm:ss")
    @ExcelProperty("检测时间")
    private String checkTime;

    /**
     * The alarm and audit columns are plain text, and any code-to-label mapping has to be done
     * before a row is filled.
     */
    @ExcelProperty("报警状态")
    private String warmingStatus;

    @ExcelProperty("告警处理")
    private String warmingOpStatus;

    @ExcelProperty("异常处理人")
    private String warmingOperator;

    @ExcelProperty("异常处理时间")
    @DateTimeFormat("yyyy-MM-dd HH:mm:ss")
    private String warmingOpTime;

    @ExcelProperty("异常处理备注")
    private String warmingOpRemarks;

    @ExcelProperty("报警级别")
    private String warmingLevel;

    @ExcelProperty("审核结果")
    private String auditResult;

    @ExcelProperty("人工审核后填写实际值")
    private String auditValue;

    @ExcelProperty("机构名称")
    private String orgName;

    /**
     * Only this column swaps the default string writer for a custom converter. The stored String
     * is handed to that converter to produce the cell, and the 80-high content rows give the cell
     * its space.
     */
    @ExcelProperty(value = "采集图片", converter = MyStringImageConverter.class)
    private String checkPicture;

}
