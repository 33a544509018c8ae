package com.qualano.robot.service;

import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.CheckRecordItem;

/**
 * 点检采集对象service
 */
public interface CheckRecordItemService {
    /**
     * 根据id查询
     * @param id
     * @return
     */
    CheckRecordItem findById(Integer id);

    /**
     * 添加
     * @param checkRecordItem
     * @return
     */
    ResultObj add(CheckRecordItem checkRecordItem);

    /**
     * 修改
     * @param checkRecordItem
     * @return
     */
    ResultObj update(CheckRecordItem checkRecordItem);
}
