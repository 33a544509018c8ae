/*
 * Adds paged listing, a ResultObj update, a bulk read operation keyed by organization and meter
 * number strings, and per-user counts returned as WarningRecordCountDto rows to the generic
 * warning record service.
 */
package com.qualano.robot.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.dto.zm.WarningRecordCountDto;
import com.qualano.robot.entity.SysWarningRecord;

import java.util.List;

/**
 * 告警记录表 服务接口
 */
public interface SysWarningRecordService extends IService<SysWarningRecord> {

    List<SysWarningRecord> findByModelPage(Page p, SysWarningRecord model);

    ResultObj updateEntityById(SysWarningRecord model);

    ResultObj readAll(String organization, String meterNo);

    List<WarningRecordCountDto> countByDate(String userId);
}
