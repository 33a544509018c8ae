/*
 * Declares operations on check-record details: adding, updating, lookup by id, listing by position
 * and record id or by record id and status, and choosing the next parameter to collect.
 */
package com.qualano.robot.service;

import com.qualano.robot.entity.CheckRecordDetail;

import java.util.List;

public interface CheckRecordDetailService {
    public CheckRecordDetail add(CheckRecordDetail model);
    /**
     * 查找下一个要检测的采集参数
     * @param posId 点位id
     * @param status 任务模式
     * @return
     */
    CheckRecordDetail getNextCheckMeter(Integer posId, String status);
    CheckRecordDetail findById(Integer id);
    void  update(CheckRecordDetail checkRecordDetail);
    List<CheckRecordDetail> findByPosId(Integer posId,Integer checkRecordId);
    List<CheckRecordDetail> findByCheckRecordIdAndStats(Integer checkRecordId, Integer status);

}
