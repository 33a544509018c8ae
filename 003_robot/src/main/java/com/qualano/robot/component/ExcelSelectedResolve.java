/*
 * Resolves the drop-down values for an Excel column from an ExcelSelected annotation. Static
 * values written on the annotation come first; otherwise the first class named in sourceClass is
 * created through its no-argument constructor and asked for its values. The source, firstRow and
 * lastRow fields, with Lombok accessors, hold resolved values and a row range, but
 * resolveSelectedSource neither reads nor writes them.
 */
package com.qualano.robot.component;

import com.qualano.robot.annotation.ExcelSelected;
import com.qualano.robot.service.ExcelDynamicSelect;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * @Description 注解中的动态和静态下拉框数据处理
 */

@Data
public class ExcelSelectedResolve {

    private static final Logger log = LoggerFactory.getLogger(ExcelSelectedResolve.class);

    /**
     * 下拉框数据
     */
    private String[] source;
    /**
     * 开始行
     */
    private int firstRow;
    /**
     * 结束行
     */
    private int lastRow;

    /**
     * @Title: resolveSelectedSource
     * @Description:  解析下拉框数据
     * @param excelSelected 下拉框数据注解
     * @return 下拉框数据，无数据时返回null
     */
    public String[] resolveSelectedSource(ExcelSelected excelSelected){
        if(excelSelected == null){
            return null;
        }
        //获取注解上的静态数据
        String[] source = excelSelected.source();
        // Non-empty static values are returned as they are, so any sourceClass on the same
        // annotation is ignored.
        if(source.length > 0){
            return source;
        }
        //获取注解上的动态数据的class文件
        Class<? extends  ExcelDynamicSelect>[] classes = excelSelected.sourceClass();
        if(classes.length > 0){
            //获取动态配置类
            ExcelDynamicSelect excelDynamicSelect;
            try {
                // Only the first class is used; further classes are never tried, even when the
                // first yields nothing.
                excelDynamicSelect = classes[0].newInstance();
                //获取下拉框数据
                String[] dynamicSelectSource = excelDynamicSelect.getSource();
                // A null or empty dynamic list falls through to the final null, the same result as
                // no data at all.
                if(dynamicSelectSource != null && dynamicSelectSource.length > 0){
                    return dynamicSelectSource;
                }
            } catch (InstantiationException | IllegalAccessException e) {
                // Creation failures are logged and swallowed, so the caller just sees null.
                log.error("解析动态下拉框数据异常",e);
            }

        }

       return null;
    }
}
