/*
 * Serves warning records over HTTP: filtered lists and pages, lookup by id, create, update and
 * delete, a lookup of one open record, a mark-all-read call and a per-date count. Each handler
 * turns request data into a query or entity for SysWarningRecordService. Paged results pass
 * through convertEntityPageList from BaseController.
 */
package com.qualano.robot.controller;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.dto.zm.WarningRecordCountDto;
import com.qualano.robot.entity.SysWarningRecord;
import com.qualano.robot.service.SysWarningRecordService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("//sysWarningRecord")
public class SysWarningRecordController extends BaseController {

    @Resource
    private SysWarningRecordService service;

    @PostMapping("findByModel")
    public List<SysWarningRecord> findByModel(@RequestBody SysWarningRecord param) {
        // The posted record's set fields become equality conditions, and rows come back newest
        // warning_time first.
        return service.list(new QueryWrapper<>(param).orderByDesc("warning_time"));
    }

    @PostMapping("findByModelPage")
    public PageResultEntity<SysWarningRecord> findByModelPage(@RequestParam(defaultValue = "1") Integer current, @RequestParam(defaultValue = "10") Integer size, @RequestBody SysWarningRecord param) {
        // A missing current or size defaults to 1 or 10. The body carries only the filter.
        Page<SysWarningRecord> page = new Page<SysWarningRecord>(current, size);
        // The same Page object goes to the service and then to convertEntityPageList, so paging
        // state the service query sets on it reaches the result.
        List<SysWarningRecord> pageData = service.findByModelPage(page, param);
        PageResultEntity<SysWarningRecord> retData = convertEntityPageList(page, pageData, SysWarningRecord.class);
        return retData;
    }

    @PostMapping("findById")
    public SysWarningRecord findById(Integer id) {
        return service.getById(id);
    }
    @PostMapping("add")
    public ResultObj add(@RequestBody SysWarningRecord entity) {
        if (service.save(entity)) {
            return ResultObj.success(entity);
        }
        return ResultObj.failed("添加失败");
    }

    @PostMapping("update")
    public ResultObj update(@RequestBody SysWarningRecord entity) {
        return service.updateEntityById(entity);
    }

    @DeleteMapping("deleteById")
    public boolean deleteById(Integer id) {
        return service.removeById(id);
    }

    @DeleteMapping("deleteByIds")
    public boolean deleteByIds(Integer[] id) {
        // Spring binds repeated id request parameters into this array, and all of them are removed
        // in one removeByIds call.
        List<Integer> delIds = Arrays.asList(id);
        return service.removeByIds(delIds);
    }

    /**
     * 获取机器人在一段时间内指定类型的记录
     */
    @GetMapping("findRecordWithinTime")
    public SysWarningRecord findRecordWithinTime(@RequestParam("robotSn") String robotSn, @RequestParam("title") String title,
                                                 @RequestParam("withinTime") String withinTime) {
        SysWarningRecord param = new SysWarningRecord();
        param.setRobotSn(robotSn);
        param.setTitle(title);
        // Only records with status "0" qualify, and robotSn and title must match exactly.
        param.setStatus("0");
        // withinTime goes unchanged into a warning_time >= condition. The appended limit 1 keeps
        // the result to at most one row, so getOne never sees several matches. With no ordering,
        // the database picks which matching record comes back, and null means none matched.
        return service.getOne(new QueryWrapper<>(param).ge("warning_time", withinTime).last(" limit 1"));
    }

    @PostMapping("readAll")
    public ResultObj readAll(String operator, String orgCode) {
        return service.readAll(operator,orgCode);
    }

    @GetMapping("count")
    public ResultObj<List<WarningRecordCountDto>> count(@RequestParam("day") String day) {
        List<WarningRecordCountDto> list = null;
        if (StrUtil.isNotBlank(day)) {
            String[] split = day.split("-");
            // Only the text before the first '-' is used, as a number of days back. For example,
            // day "7" gives the start of the day seven days before now, formatted as yyyy-MM-dd
            // HH:mm:ss. Text there that is not an integer throws NumberFormatException.
            String startTime = DateUtil.format(DateUtil.beginOfDay(DateUtil.offsetDay(new Date(), -Integer.parseInt(split[0]))), "yyyy-MM-dd HH:mm:ss");
            list = service.countByDate(startTime);
        }
        // A blank day or an empty count is replaced by one entry with an empty date and count 0,
        // so the response list is never empty.
        if (list == null || list.isEmpty()) {
            list = new ArrayList<>();
            WarningRecordCountDto warningRecordCountDto = new WarningRecordCountDto();
            warningRecordCountDto.setDate("");
            warningRecordCountDto.setCount(0);
            list.add(warningRecordCountDto);
        }
        return ResultObj.success(list);
    }
}
