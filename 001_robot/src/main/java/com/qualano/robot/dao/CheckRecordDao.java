/*
 * Feign client for check records on robot-datasource, under the checkRecord path. It names
 * CheckRecordDaoFallBack as its fallback, which stands in for failed calls when Feign fallback
 * support is enabled. Records are looked up by id, by task and status, or page by page with a
 * filter.
 */
package com.qualano.robot.dao;

import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.CheckRecord;
import com.qualano.robot.fallback.CheckRecordDaoFallBack;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * <p>
 * 检查记录
 * </p>
 */
@FeignClient(value ="robot-datasource/checkRecord",fallback = CheckRecordDaoFallBack.class)
public interface CheckRecordDao {

    @PostMapping("findById")
    CheckRecord findById(@RequestParam(value = "id") Integer id);

    /**
     * The reply is typed ResultObj<CheckRecord>, so the stored record comes back to the caller
     * inside the result.
     */
    @PostMapping("add")
    ResultObj<CheckRecord> add(@RequestBody CheckRecord checkRecord);

    /**
     * Update uses a raw ResultObj, so any payload in its reply is untyped.
     */
    @PostMapping("update")
    ResultObj update(@RequestBody CheckRecord checkRecord);

    /**
     * Finds one record for a task in a given status, both sent as query parameters; a single
     * object is returned, not a list.
     */
    @GetMapping("findByTaskAndStatus")
    CheckRecord findByTaskAndStatus(@RequestParam(value = "taskId") Integer taskId,
                                    @RequestParam(value = "status") String status);

    /**
     * Paged search: current and size go as query parameters and the CheckRecord filter as the JSON
     * body.
     */
    @PostMapping("findByModelPage")
    PageResultEntity<CheckRecord> findByModelPage(@RequestParam(value = "current")Integer current,
                                                  @RequestParam(value = "size")Integer size,
                                                  @RequestBody CheckRecord checkRecord);
}
