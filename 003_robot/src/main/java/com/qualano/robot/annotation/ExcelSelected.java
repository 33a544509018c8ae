package com.qualano.robot.annotation;

import com.qualano.robot.service.ExcelDynamicSelect;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注导出模板中的下拉框列：静态选项 source，或由 sourceClass 动态提供
 */
@Documented
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ExcelSelected {

    /**
     * 固定下拉内容
     */
    String[] source() default {};

    /**
     * 动态下拉内容，只用第一个类
     */
    Class<? extends ExcelDynamicSelect>[] sourceClass() default {};
}
