package com.qualano.robot.service;

import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.CheckRecordFile;

/**
 * 点检记录集合文件Service
 */
public interface CheckRecordFileService {

    /**
     * 添加
     * @param checkRecordFile
     * @return
     */
    ResultObj add(CheckRecordFile checkRecordFile);
}
