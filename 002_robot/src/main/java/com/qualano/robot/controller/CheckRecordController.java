/*
 * REST endpoints for inspection check records, delegating to CheckRecordService. They cover a
 * paged list, get by id, add, update, and a per-organization count of today's tasks. They also
 * cover lookup by task and status, and per-robot, per-day statistics and summary. Paging builds a
 * default Page, overrides current and size when given, lets the service fetch rows and converts
 * them through BaseController.convertEntityPageList. Add and the task count catch exceptions and
 * report them in a failed ResultObj, while the other endpoints let exceptions propagate.
 */
package com.qualano.robot.controller;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.dto.zm.RecordHistoryStatisticsDto;
import com.qualano.robot.dto.zm.RecordSummaryStatisticsDto;
import com.qualano.robot.entity.CheckRecord;
import com.qualano.robot.service.CheckRecordService;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 检查记录 控制器
 *
 *
 */
@RestController
@RequestMapping("//checkRecord")
public class CheckRecordController extends BaseController {

    @Resource
    private CheckRecordService service;

    /**
     * 按模型+分页 查询
     * @param param
     * @return
     */
    @PostMapping(value = "findByModelPage")
    public PageResultEntity<CheckRecord> findByModelPage(Integer current, Integer size, @RequestBody CheckRecord param) {
        Page<CheckRecord> page = new Page<>();
        // A missing current or size keeps the Page defaults of 1 and 10. For example, current=2
        // and size=5 asks for rows 6-10.
        if (current != null) page.setCurrent(current);
        if (size != null) page.setSize(size);
        List<CheckRecord> pageData = service.findByModelPage(page, param);
        // The page passed here is the one the service queried with, so it must be converted after
        // the service call.
        PageResultEntity<CheckRecord> retData = convertEntityPageList(page, pageData, CheckRecord.class);
        return retData;
    }

    /**
     * 按主键查询
     * @param id
     * @return
     */
    @PostMapping(value = "findById")
    public CheckRecord findById(Integer id) {
        return service.getById(id);
    }

    /**
     * 添加
     * @param entity
     * @return
     */
    @PostMapping(value="add")
    public ResultObj<CheckRecord> add(@RequestBody CheckRecord entity) {
        try {
            // A false result from save and a thrown exception both become failed results; only the
            // exception case adds a message and prints the stack trace.
            if(service.save(entity)){
                return ResultObj.success(entity);
            }
            return ResultObj.failed("添加失败");
        }catch (Exception e){
            e.printStackTrace();
            return ResultObj.failed("添加异常："+e.getMessage());
        }

    }

    /**
     * 修改
     * @param entity
     * @return
     */
    @PostMapping(value = "update")
    public ResultObj update(@RequestBody CheckRecord entity) {
        // The service builds the ResultObj, including its failure state.
        return service.updateEntityById(entity);
    }

    /**
     * 统计当日任务数量
     *
     * @param
     * @return
     */
    @PostMapping(value = "getTodayTaskCount")
    public ResultObj getTodayTaskCount(String orgCode) {
        try {
            // orgCode is an optional request value and reaches the service as null when absent;
            // each map is one row of the service's count, returned unchanged.
            List<Map<String, Object>> retMap = service.getTodayTaskCount(orgCode);
            return ResultObj.success(retMap);
        }catch (Exception e){
            // Unlike add, no stack trace is printed here; only the message reaches the caller.
            return ResultObj.failed("统计当日任务数量异常："+e.getMessage());
        }
    }

    @GetMapping(value = "findByTaskAndStatus")
    public CheckRecord findByTaskAndStatus(
            @RequestParam("taskId") Integer taskId,
            @RequestParam("status") String status) {
        // status is bound as a String here, and both parameters are required.
        return service.findByTaskIdAndStatus(taskId, status);
    }

    @GetMapping(value = "statistics")
    public List<RecordHistoryStatisticsDto> statistics(
            @RequestParam("robotSn") String robotSn,
            @RequestParam("day") String day) {
        // day is passed as the raw string; its format is read by the service.
        return service.statistics(robotSn, day);
    }

    @GetMapping(value = "summary")
    public RecordSummaryStatisticsDto summary(
            @RequestParam("robotSn") String robotSn,
            @RequestParam("day") String day) {
        // Takes the same required robotSn and day as statistics but returns one summary object
        // instead of a list.
        return service.summary(robotSn, day);
    }

}
