/*
 * Feign client for check record details on robot-datasource, under the checkRecordDetail path;
 * each detail stands for a meter to be checked within a check record. Besides find, add and
 * update, it fetches the next meter to check for a record and status, lists unchecked meters at a
 * position, reads finish counts as a loosely typed map, and lists details by record and result. In
 * findByCheckRecordIdAndStats the checkResult argument is sent under query parameter name status.
 */
package com.qualano.robot.dao;

import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.CheckRecordDetail;

import java.util.List;
import java.util.Map;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * <p>
 * 检查记录明细
 * </p>
 */
@FeignClient("robot-datasource/checkRecordDetail")
public interface CheckRecordDetailDao {

    /**
     * Looks up a single detail by its id, sent as a query parameter on a POST request.
     */
    @PostMapping("findById")
    CheckRecordDetail findById(@RequestParam(value = "id") Integer id);

    /**
     * Returns ResultObj typed with CheckRecordDetail, so the stored detail comes back to the
     * caller.
     */
    @PostMapping("add")
    ResultObj<CheckRecordDetail> add(@RequestBody CheckRecordDetail checkRecordDetail);

    /**
     * Update uses a raw ResultObj, so any payload in the reply is untyped.
     */
    @PostMapping("update")
    ResultObj update(@RequestBody CheckRecordDetail checkRecordDetail);

    /**
     * 获取当前机器人下一步要检测的表计
     */
    @PostMapping("getNextCheckMeter")
    CheckRecordDetail getNextCheckMeter(@RequestParam(value = "recordId") Integer recordId,
                                        @RequestParam(value = "status") String status);
    /**
     * 根据点位查询未检测的表计列表
     */
    @PostMapping("findByPosId")
    List<CheckRecordDetail> findByPosId(@RequestParam(value = "recordId") Integer recordId,
                                        @RequestParam(value = "posId") Integer posId);

    /**
     * 获取检查记录未检查表计数和未正常表数
     */
    @PostMapping("getRecordFinishCount")
    Map<String,Object> getRecordFinishCount(@RequestParam(value = "recordId") Integer recordId);

    /**
     * 查找检测结果不正常的表
     * @param checkRecordId 检查记录id
     * @param checkResult 检查结果
     */
    @GetMapping("findByCheckRecordIdAndStats")
    List<CheckRecordDetail> findByCheckRecordIdAndStats(@RequestParam("checkRecordId")Integer checkRecordId,
                                                        @RequestParam("status")Integer checkResult);
}
