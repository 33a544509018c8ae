package com.qualano.robot.dto;

import com.alibaba.excel.annotation.ExcelProperty;
import lombok.Data;

/**
 * @Description 区域模版上传excel数据
 */
@Data
public class AreaTemplateExcelDto {

    /**
     * 巡检项id
     */
    @ExcelProperty(value = "巡检项id", index = 0)
    private Integer checkItemId;

    /**
     * 区域名字
     */
    @ExcelProperty(value = "区域名字", index = 1)
    private String areaName;

    /**
     * 左下角坐标组
     */
    @ExcelProperty(value = "左下角坐标组", index = 2)
    private String bottomLeftPos;

    /**
     * 右下角坐标组
     */
    @ExcelProperty(value = "右下角坐标组", index = 3)
    private String bottomRightPos;

    /**
     * 左上角坐标组
     */
    @ExcelProperty(value = "左上角坐标组", index = 4)
    private String upperLeftPos;

    /**
     * 右上角坐标组
     */
    @ExcelProperty(value = "右上角坐标组", index = 5)
    private String upperRightPos;


    /**
     * 截图左下角坐标组
     */
    @ExcelProperty(value = "截图左下角坐标组", index = 6)
    private String shotBottomLeftPos;

    /**
     * 截图右下角坐标组
     */
    @ExcelProperty(value = "截图右下角坐标组", index = 7)
    private String shotBottomRightPos;

    /**
     * 截图左上角坐标组
     */
    @ExcelProperty(value = "截图左上角坐标组", index = 8)
    private String shotUpperLeftPos;

    /**
     * 截图右上角坐标组
     */
    @ExcelProperty(value = "截图右上角坐标组", index = 9)
    private String shotUpperRightPos;
}
