package com.qualano.robot.service;

/**
 * Implemented by sources whose values fill a dynamic Excel dropdown list.
 */
public interface ExcelDynamicSelect {
    /**
     * 获取动态下拉内容
     * @return 下拉内容
     */
    public String[] getSource();
}
