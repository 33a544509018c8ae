/*
 * Feign client for check record items, the inspection results kept per record detail, on
 * robot-datasource. findByDetailId is its only GET and lists every item of one detail; the other
 * calls fetch by id or post an item to insert or update.
 */
package com.qualano.robot.dao;

import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.CheckRecordItem;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * <p>
 * 检查记录项目
 * </p>
 */
@FeignClient("robot-datasource/checkRecordItem")
public interface CheckRecordItemDao {

    /**
     * The id travels as a query parameter even though the request is a POST.
     */
    @PostMapping("findById")
    CheckRecordItem findById(@RequestParam(value = "id") Integer id);

    /**
     * Add and update both post the whole item as JSON and return an untyped ResultObj.
     */
    @PostMapping("add")
    ResultObj add(@RequestBody CheckRecordItem checkRecordItem);

    @PostMapping("update")
    ResultObj update(@RequestBody CheckRecordItem checkRecordItem);

    /**
     * 根据记录明细id获取检测结果
     */
    @GetMapping("findByDetailId")
    List<CheckRecordItem> findByDetailId(@RequestParam(value = "detailId")Integer detailId);
}
