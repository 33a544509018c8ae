/*
 * Spring service for meter check item result rows. It implements CheckRecordItemService by
 * forwarding find, add and update to CheckRecordItemDao without checks. The error counts in
 * CheckRecordDetailServiceImpl are built from these rows' warmingStatus values.
 */
package com.qualano.robot.service.impl;

import com.qualano.robot.component.ResultObj;
import com.qualano.robot.dao.CheckRecordItemDao;
import com.qualano.robot.entity.CheckRecordItem;
import com.qualano.robot.service.CheckRecordItemService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 仪表(仪表组) 检查项 计算结果 服务接口 实现
 */
@Service
public class CheckRecordItemServiceImpl implements CheckRecordItemService {
    @Autowired
    private CheckRecordItemDao checkRecordItemDao;

    @Override
    public CheckRecordItem findById(Integer id) {
        return checkRecordItemDao.findById(id);
    }

    @Override
    public ResultObj add(CheckRecordItem checkRecordItem) {
        return checkRecordItemDao.add(checkRecordItem);
    }

    /**
     * Returns the DAO's ResultObj unchanged. Unlike the detail update, there is no retry or
     * version refresh here.
     */
    @Override
    public ResultObj update(CheckRecordItem checkRecordItem) {
        return checkRecordItemDao.update(checkRecordItem);
    }
}
