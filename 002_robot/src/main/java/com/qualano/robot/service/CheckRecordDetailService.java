package com.qualano.robot.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.CheckRecordDetail;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 点位巡检记录，每个点对应巡检的某项检测项目，对应一张巡检的检测项 服务类
 * </p>
 */
public interface CheckRecordDetailService extends IService<CheckRecordDetail> {

    /**
     * 根据对象int和page查询
     * @param p
     * @param obj
     * @return
     */
    List<CheckRecordDetail> findByModelPage(Page p, CheckRecordDetail obj);

    /**
     * 根据id修改
     * @param oRequest
     * @return
     */
    ResultObj updateEntityById(CheckRecordDetail oRequest);

    /**
     * 获取某个表计的下一个检测项ID,用来采集图片
     *
     * @param checkRecordDetailId
     * @return
     */
    CheckRecordDetail getNextCheckMeter(Integer checkRecordDetailId, String mapCode);

    /**
     * Despite the name, this takes a task check id and a check status, not a position id. Both are
     * Integer, so swapped arguments still compile and silently query the wrong records.
     */
    List<CheckRecordDetail> findByPosId(Integer taskCheckId, Integer checkStatus);

    /**
     * 获取当前巡检共计点数和已完成检测点数
     *
     * @param recordId
     * @return
     */
    Map<String, Object> getRecordFinishCount(Integer recordId);

    /**
     * 根据检测报告id和检测状态,获取检测记录详情
     *
     * @param recordId
     * @param recordStatus
     * @return
     */
    List<CheckRecordDetail> findByCheckRecordIdAndStatus(Integer recordId, Integer recordStatus);
}
