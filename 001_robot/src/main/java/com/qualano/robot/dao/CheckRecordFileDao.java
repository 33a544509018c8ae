/*
 * Feign client that saves check record files through robot-datasource; its only call, add, posts a
 * CheckRecordFile as JSON.
 */
package com.qualano.robot.dao;

import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.CheckRecordFile;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 检查记录文件保存
 **/
@FeignClient("robot-datasource/checkRecordFile")
public interface CheckRecordFileDao {

    /**
     * The reply is an untyped ResultObj.
     */
    @PostMapping("add")
    ResultObj add(@RequestBody CheckRecordFile checkRecordFile);
}
