/*
 * Spring service that stores inspection files by handing each CheckRecordFile to
 * CheckRecordFileDao.
 */
package com.qualano.robot.service.impl;

import com.qualano.robot.component.ResultObj;
import com.qualano.robot.dao.CheckRecordFileDao;
import com.qualano.robot.entity.CheckRecordFile;
import com.qualano.robot.service.CheckRecordFileService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 巡检 文件 服务类 实现
 */

@Service
public class CheckRecordFileServiceImpl implements CheckRecordFileService {
    @Autowired
    private CheckRecordFileDao checkRecordFileDao;

    /**
     * Returns the DAO's ResultObj as is; any failure is reported only through it.
     */
    @Override
    public ResultObj add(CheckRecordFile checkRecordFile) {
        return checkRecordFileDao.add(checkRecordFile);
    }
}
