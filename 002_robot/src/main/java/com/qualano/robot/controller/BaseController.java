package com.qualano.robot.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.qualano.robot.component.PageResultEntity;

import java.util.List;

/**
 * Base of the controllers: turns a MyBatis-Plus page into the paged result they return.
 */
public class BaseController {

    /**
     * From a page that MyBatis-Plus filled (service.page(...)): its records, total and paging.
     */
    protected <T> PageResultEntity<T> convertEntityPageList(IPage<T> pageData) {
        return convertEntityPageList(pageData, pageData.getRecords(), null);
    }

    /**
     * From a page that a mapper query counted (total and pages set by the pagination plug-in)
     * and the rows that query returned.
     */
    protected <T> PageResultEntity<T> convertEntityPageList(IPage<?> page, List<T> pageData, Class<T> clazz) {
        PageResultEntity<T> result = new PageResultEntity<>();
        result.setRecords(pageData);
        result.setTotal(page.getTotal());
        result.setPages(page.getPages());
        result.setCurrent(page.getCurrent());
        result.setSize(page.getSize());
        return result;
    }
}
