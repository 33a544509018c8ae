/*
 * REST endpoints for check record items, delegating to CheckRecordItemService. They cover a paged
 * list, get by id, add, update, the items of one record detail, and export lookups by record id or
 * by example. They also cover the items of a check record, items for a robot, and history and
 * summary statistics. Paging defaults to page 1 of 10 at request binding and converts through
 * BaseController.convertEntityPageList. The statistics endpoints split comma-separated filters
 * into lists and pass empty lists for absent ones, so the service gets non-null lists.
 */
package com.qualano.robot.controller;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.dto.CheckRecordItemDto;
import com.qualano.robot.dto.HxRecordExcelDto;
import com.qualano.robot.dto.HxRecordItemExcelDto;
import com.qualano.robot.dto.zm.ItemStatisticsDto;
import com.qualano.robot.entity.CheckRecordItem;
import com.qualano.robot.service.CheckRecordItemService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * * 检测记录项 前端控制器
 * </p>
 *
 *
 */
@RestController
@RequestMapping("//checkRecordItem")
public class CheckRecordItemController extends BaseController {

    @Resource
    private CheckRecordItemService service;

    /**
     * 按模型+分页 查询
     * @param param
     * @return
     */
    @PostMapping(value = "findByModelPage")
    public PageResultEntity<CheckRecordItem> findByModelPage(@RequestParam(defaultValue = "1") Integer current, @RequestParam(defaultValue = "10") Integer size, @RequestBody CheckRecordItem param) {
        // For example, current=4 and size=10 asks for rows 31-40.
        Page<CheckRecordItem> page = new Page<>(current, size);
        List<CheckRecordItem> pageData = service.findByModelPage(page, param);
        PageResultEntity<CheckRecordItem> retData = convertEntityPageList(page, pageData, CheckRecordItem.class);
        return retData;
    }

    @PostMapping(value = "findById")
    public CheckRecordItem findById(Integer id) {
        return service.getById(id);
    }

    @PostMapping(value="add")
    public ResultObj add(@RequestBody CheckRecordItem entity) {
        try {
            // A false result from save and a thrown exception both give a failed ResultObj; only
            // the exception case adds its message.
            if(service.save(entity)){
                return ResultObj.success(entity);
            }
            return ResultObj.failed("添加失败");
        }catch (Exception e){
            e.printStackTrace();
            return ResultObj.failed("添加异常："+e.getMessage());
        }

    }

    @PostMapping(value = "update")
    public ResultObj update(@RequestBody CheckRecordItem entity) {
        // The service builds the ResultObj, including its failure state.
        return service.updateEntityById(entity);
    }

    /**
     * 根据巡检record_detail主键，查询巡检项
     * @param detailId
     * @return
     */
    @GetMapping(value = "findByDetailId")
    public List<CheckRecordItem> findByDetailId(
            @RequestParam("detailId") Integer detailId) {
        // Only checkRecordDetailId is set on the example entity, so under the default non-null
        // field strategy the query filters on that field alone.
        CheckRecordItem checkRecordItem = new CheckRecordItem();
        checkRecordItem.setCheckRecordDetailId(detailId);
        return service.list(new QueryWrapper<>(checkRecordItem));
    }

    /**
    * 根据记录id 查找 巡检记录
    */
    @PostMapping(value = "findByRecordId")
    public List<HxRecordExcelDto> findByRecordId(Integer recordId){
         // recordId is an optional request value and reaches the service as null when absent; the
         // Excel-shaped rows are built by the service.
         return service.findByRecordId(recordId);
    }

    /**
    * 根据模型 查询导出数据
    * */
    @PostMapping(value = "findExportDataByModel")
    public List<HxRecordItemExcelDto> findExportDataByModel(@RequestBody CheckRecordItem param){
        // The posted body acts as the filter; how its fields select rows is decided by the
        // service.
        return service.findExportDataByModel(param);
    }

    /**
     * 按巡检记录表id查询巡检项列表
     * @param checkRecordId
     * @return
     */
    @GetMapping(value = "findItemByRecordId")
    public List<CheckRecordItem> findItemByRecordId(@RequestParam("checkRecordId") Integer checkRecordId) {
        return service.findItemByRecordId(checkRecordId);
    }

    @GetMapping(value = "findItemByRobotSn")
    public List<CheckRecordItemDto> findItemByRobotSn(@RequestParam("robotSn") String robotSn,
                                                      @RequestParam(value = "deviceId", required = false) Integer deviceId,
                                                      @RequestParam(value = "deviceName", required = false) String deviceName) {
        // robotSn is required, while deviceId and deviceName reach the service as null when
        // absent.
        return service.findItemByRobotSn(robotSn, deviceId, deviceName);
    }

    @GetMapping(value = "historyStatistics")
    public List<CheckRecordItemDto> historyStatistics(@RequestParam(value = "deviceName", required = false) String deviceName,
                                                      @RequestParam(value = "deviceId", required = false) String deviceId,
                                                      @RequestParam(value = "checkItem", required = false) String checkItem,
                                                      @RequestParam("startTime") String startTime,
                                                      @RequestParam("endTime") String endTime) {
        // 多个值以逗号分隔
        List<String> deviceNameList = new ArrayList<>();
        // Empty defaults mean a missing or blank parameter becomes an empty list rather than null.
        List<String> checkItemList = new ArrayList<>();
        List<String> deviceIdList = new ArrayList<>();
        if(StrUtil.isNotBlank(deviceName)){
            // For example, deviceName=A,B gives [A, B]. split keeps spaces, so "A, B" gives [A, "
            // B"], and the list from Arrays.asList is fixed-size.
            deviceNameList = Arrays.asList(deviceName.split(","));
        }
        if(StrUtil.isNotBlank(deviceId)){
            // deviceId stays a list of strings here, while findItemByRobotSn binds a single
            // Integer.
            deviceIdList = Arrays.asList(deviceId.split(","));
        }
        if(StrUtil.isNotBlank(checkItem)){
            checkItemList = Arrays.asList(checkItem.split(","));
        }
        // startTime and endTime are required and passed on as raw strings.
        return service.historyStatistics(deviceNameList, deviceIdList, checkItemList, startTime, endTime);
    }
    @GetMapping(value = "summaryStatistics")
    public List<ItemStatisticsDto> summaryStatistics(@RequestParam("deviceName") String deviceName,
                                                     @RequestParam(value = "checkItem", required = false) String checkItem,
                                                     @RequestParam(value = "mode", required = false) String mode,
                                                     @RequestParam(value = "startTime", required = false) String startTime,
                                                     @RequestParam(value = "endTime", required = false) String endTime) {
        // 多个值以逗号分隔
        List<String> deviceNameList = new ArrayList<>();
        List<String> checkItemList = new ArrayList<>();
        // deviceName is required but may be sent blank (deviceName=), which still yields an empty
        // list.
        if(StrUtil.isNotBlank(deviceName)){
            deviceNameList = Arrays.asList(deviceName.split(","));
        }
        if(StrUtil.isNotBlank(checkItem)){
            checkItemList = Arrays.asList(checkItem.split(","));
        }
        // 查询
        List<ItemStatisticsDto> summary = service.summary(deviceNameList, checkItemList, mode, startTime, endTime);
        // Null and empty results both become a new empty list, so the response is always a JSON
        // array.
        if(summary == null || summary.isEmpty()){
            return new ArrayList<>();
        }
        return summary;
    }

}
