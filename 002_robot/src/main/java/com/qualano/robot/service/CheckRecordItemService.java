package com.qualano.robot.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.dto.CheckRecordItemDto;
import com.qualano.robot.dto.HxRecordExcelDto;
import com.qualano.robot.dto.HxRecordItemExcelDto;
import com.qualano.robot.dto.zm.ItemStatisticsDto;
import com.qualano.robot.entity.CheckRecordItem;

import java.util.List;

/**
 * <p>
 * 巡检后整合的异常项、正常项详细情况 服务类
 * </p>
 */
public interface CheckRecordItemService extends IService<CheckRecordItem> {

    /**
     * 根据对象int和page查询
     * @param p
     * @param obj
     * @return
     */
    List<CheckRecordItem> findByModelPage(Page p, CheckRecordItem obj);

    /**
     * 根据id修改
     * @param oRequest
     * @return
     */
    ResultObj updateEntityById(CheckRecordItem oRequest);

    /**
     * 根据报告ID查询包含正常和异常的结构化项目
     *
     * @param recordId
     * @return
     */
    List<HxRecordExcelDto> findByRecordId(Integer recordId);

    /**
     * 查询结构化信息
     *
     * @param model
     * @return
     */
    List<HxRecordItemExcelDto> findExportDataByModel(CheckRecordItem model);

    /**
     * 获取巡检报告详情里的各个项
     *
     * @param recordId
     * @return
     */
    List<CheckRecordItem> findItemByRecordId(Integer recordId);

    /**
     * 获取某类机器人历史巡检记录详情
     *
     * @param deviceCode
     * @return
     */
    List<CheckRecordItemDto> findItemByRobotSn(String deviceCode, Integer tag, String province);

    /**
     * 巡检历史数据统计（图表）
     * @param robotSns robotSns
     * @param checkTypes 巡检场景(typeNos)
     * @param startTime 开始时间 YYYY-MM-DD HH:mm:ss
     * @param endTime 结束时间 YYYY-MM-DD HH:mm:ss
     * @return List<CheckRecordItemDto>
     */
    List<CheckRecordItemDto> historyStatistics(List<String> robotSns, List<String> mapCodes, List<String> checkTypes, String startTime, String endTime);

    /**
     * 根据车id,巡检类型(0-地图巡检,1-小二次元巡检),获取结构化汇总信息
     *
     * @param robotSn
     * @param checkType
     * @param startTime
     * @param endTime
     * @param type
     * @return List<ItemStatisticsDto>
     */
    List<ItemStatisticsDto> summary(List<String> robotSn, List<String> checkType, String startTime, String endTime, String type);
}
