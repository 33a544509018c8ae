/*
 * Feign client with a single add call that posts a DmCheckItem as JSON to robot-datasource under
 * the dmCheckItem path and returns an untyped ResultObj.
 */
package com.qualano.robot.dao;

import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.DmCheckItem;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 发生缺陷时保存检查项到记录
 **/
@FeignClient("robot-datasource/dmCheckItem")
public interface DmCheckItemDao {
    
    @PostMapping("add")
    ResultObj add(@RequestBody DmCheckItem dmCheckItem);
}
