/*
 * Feign client for warning records in robot-datasource. It offers paged and plain query by
 * example, lookup, add, update, single or bulk delete, and a time-bounded lookup per robot and
 * title.
 */
package com.qualano.robot.dao;

import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.SysWarningRecord;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * @Description: 系统告警
 */
@FeignClient(value = "robot-datasource/sysWarningRecord")
public interface SysWarningRecordDao {
    @PostMapping("findByModelPage")
    PageResultEntity<SysWarningRecord> findByModelPage(@RequestParam("current") Integer current,@RequestParam("size") Integer size, @RequestBody SysWarningRecord sysWarningRecord);

    @PostMapping("findByModel")
    List<SysWarningRecord> findByModel(@RequestBody SysWarningRecord sysWarningRecord);

    @PostMapping("findById")
    SysWarningRecord findById(@RequestParam("id") Integer id);

    @PostMapping("add")
    ResultObj add(@RequestBody SysWarningRecord sysWarningRecord);

    @PostMapping("update")
    ResultObj update(@RequestBody SysWarningRecord sysWarningRecord);

    @DeleteMapping("deleteById")
    boolean deleteById(@RequestParam("id") Integer id);

    /**
     * Each array element is sent as a repeated id query parameter.
     */
    @DeleteMapping("deleteByIds")
    boolean deleteByIds(@RequestParam("id") Integer[] ids);

    /**
     * robotSn, title and withinTime all go as query text. Because withinTime is a String, the
     * remote side settles its format and unit, and the result is a single record rather than a
     * list.
     */
    @GetMapping("findRecordWithinTime")
    SysWarningRecord findRecordWithinTime(@RequestParam("robotSn") String robotSn,@RequestParam("title") String title,@RequestParam("withinTime") String withinTime);
}
