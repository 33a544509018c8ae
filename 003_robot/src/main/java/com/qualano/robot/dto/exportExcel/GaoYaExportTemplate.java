/*
 * Builds rows of an EasyExcel inspection-report sheet from CheckRecordItem records. The class
 * annotations fix the layout: columns 20 wide, header rows 20 high, content rows 80 high, and
 * 14-point 宋体 text centred with thin borders. Every header has two levels, with the shared report
 * title above the column name. Both constructors copy the device, item, value and standard fields,
 * turn the status code into a label and keep the last file's path as the picture.
 */
package com.qualano.robot.dto.exportExcel;

import cn.hutool.core.date.DateUtil;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.format.DateTimeFormat;
import com.alibaba.excel.annotation.write.style.ColumnWidth;
import com.alibaba.excel.annotation.write.style.ContentFontStyle;
import com.alibaba.excel.annotation.write.style.ContentRowHeight;
import com.alibaba.excel.annotation.write.style.ContentStyle;
import com.alibaba.excel.annotation.write.style.HeadRowHeight;
import com.alibaba.excel.annotation.write.style.HeadStyle;
import com.qualano.robot.component.MyStringImageConverter;
import com.qualano.robot.entity.CheckRecordItem;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;

@ColumnWidth(20)
@HeadRowHeight(20)
@ContentRowHeight(80)
@ContentFontStyle(fontName = "宋体", fontHeightInPoints = 14)
@HeadStyle(fillForegroundColor = 9)
@ContentStyle(horizontalAlignment = HorizontalAlignment.CENTER, verticalAlignment = VerticalAlignment.CENTER, borderBottom = BorderStyle.THIN, borderLeft = BorderStyle.THIN, borderRight = BorderStyle.THIN, borderTop = BorderStyle.THIN)
@NoArgsConstructor
@Data
@ToString
@EqualsAndHashCode
public class GaoYaExportTemplate {
    @ExcelProperty({"智能机器人巡检报告", "序号"})
    private Integer num;

    @ExcelProperty({"智能机器人巡检报告", "房间名称"})
    private String roomName;

    @ExcelProperty({"智能机器人巡检报告", "设备名称"})
    private String deviceName;

    @ExcelProperty({"智能机器人巡检报告", "巡检项名称"})
    private String checkItem;

    @ExcelProperty({"智能机器人巡检报告", "检测日期"})
    @DateTimeFormat(value = "yyyy-MM-dd")
    private String checkDate;

    @ExcelProperty({"智能机器人巡检报告", "检测时间"})
    @DateTimeFormat(value = "HH:mm:ss")
    private String checkTime;

    @ExcelProperty({"智能机器人巡检报告", "检测值"})
    private String checkValue;

    @ExcelProperty({"智能机器人巡检报告", "检测标准"})
    private String standardValue;

    /**
     * Holds a file path, and MyStringImageConverter produces the cell content from it.
     */
    @ExcelProperty(value = {"智能机器人巡检报告", "图片"}, converter = MyStringImageConverter.class)
    private String checkPicture;

    @ExcelProperty({"智能机器人巡检报告", "检测结果"})
    private String warmingStatus;


    /**
     * Requires a non-null status and file list, since equals and size are called on them. num,
     * roomName and checkDate stay null, and checkTime gets the full date and time.
     */
    public GaoYaExportTemplate(CheckRecordItem it) {
        this.deviceName = it.getDeviceName();
        this.checkItem = it.getCheckItem();
        this.checkValue = it.getCheckValue();
        this.standardValue = it.getStandardValue();
        // Only the exact string "0" becomes 正常 (normal); anything else, such as "1", becomes 异常
        // (abnormal).
        this.warmingStatus = it.getWarmingStatus().equals("0") ? "正常" : "异常";
        if (it.getFileList().size() > 0) {
            // With files [a, b, c] the picture is c's path; an empty list leaves checkPicture
            // null.
            this.checkPicture = it.getFileList().get(it.getFileList().size() - 1).getPath();
        }
        this.setCheckTime(DateUtil.format(it.getCheckTime(), "yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * Row variant for numbered reports, where the caller supplies the sequence number and the room
     * name.
     */
    public GaoYaExportTemplate(CheckRecordItem it, Integer num1, String roomName) {
        this.deviceName = it.getDeviceName();
        this.checkItem = it.getCheckItem();
        this.checkValue = it.getCheckValue();
        this.standardValue = it.getStandardValue();
        this.warmingStatus = it.getWarmingStatus().equals("0") ? "正常" : "异常";
        if (it.getFileList().size() > 0) {
            this.checkPicture = it.getFileList().get(it.getFileList().size() - 1).getPath();
        }
        // Splits one timestamp across two columns, so a check at 14:05:09 shows 14:05:09 under
        // time and only its day under date.
        this.setCheckTime(DateUtil.format(it.getCheckTime(), "HH:mm:ss"));
        this.setCheckDate(DateUtil.format(it.getCheckTime(), "yyyy-MM-dd"));
        this.num = num1;
        this.roomName = roomName;
    }


}
