/*
 * Adds a paged list query and an update that returns a ResultObj to the generic MyBatis-Plus
 * upload check record service.
 */
package com.qualano.robot.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.UploadCheckRecord;

import java.util.List;

/**
 * 录入点检详情表 服务接口
 */
public interface UploadCheckRecordService extends IService<UploadCheckRecord> {

    List<UploadCheckRecord> findByModelPage(Page p, UploadCheckRecord model);

    ResultObj updateEntityById(UploadCheckRecord model);
}
