package com.qualano.robot.component;

import cn.hutool.core.util.StrUtil;

import com.alibaba.excel.converters.Converter;
import com.alibaba.excel.converters.string.StringImageConverter;
import com.alibaba.excel.converters.url.UrlImageConverter;
import com.alibaba.excel.enums.CellDataTypeEnum;
import com.alibaba.excel.metadata.CellData;
import com.alibaba.excel.metadata.GlobalConfiguration;
import com.alibaba.excel.metadata.property.ExcelContentProperty;

import java.net.URL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Writes a picture given by its path as an image cell: an http(s) address is downloaded, any other
 * value is read as a local file. A blank value gives an empty cell, and a picture that cannot be
 * read is written as its path text, so one missing file does not stop the export.
 */
public class MyStringImageConverter implements Converter<String> {

    private static final Logger log = LoggerFactory.getLogger(MyStringImageConverter.class);

    @Override
    public Class supportJavaTypeKey() {
        return String.class;
    }

    @Override
    public CellDataTypeEnum supportExcelTypeKey() {
        return CellDataTypeEnum.IMAGE;
    }

    @Override
    public String convertToJavaData(CellData cellData, ExcelContentProperty contentProperty,
                                    GlobalConfiguration globalConfiguration) {
        return cellData.getStringValue();
    }

    @Override
    public CellData convertToExcelData(String value, ExcelContentProperty contentProperty,
                                       GlobalConfiguration globalConfiguration) {
        if (StrUtil.isBlank(value)) {
            return new CellData("");
        }
        try {
            if (StrUtil.startWithIgnoreCase(value, "http://") || StrUtil.startWithIgnoreCase(value, "https://")) {
                return new UrlImageConverter().convertToExcelData(new URL(value), contentProperty, globalConfiguration);
            }
            return new StringImageConverter().convertToExcelData(value, contentProperty, globalConfiguration);
        } catch (Exception e) {
            log.warn("[excel] picture {} not readable: {}", value, e.getMessage());
            return new CellData(value);
        }
    }
}
