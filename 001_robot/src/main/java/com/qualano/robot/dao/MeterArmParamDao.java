/*
 * Read-only Feign client for meter arm parameters on robot-datasource, with lookups by id, by
 * meter and by filter.
 */
package com.qualano.robot.dao;

import com.qualano.robot.entity.MeterArmParam;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(value = "robot-datasource/meterArmParam")
public interface MeterArmParamDao {

    /**
     * Finds one parameter set by its own id.
     */
    @PostMapping("findById")
    MeterArmParam findById(@RequestParam("id") Integer id);

    /**
     * The meter id is sent under query parameter name id, the same name findById uses, so the two
     * calls differ only by path.
     */
    @PostMapping("selectByMeterId")
    MeterArmParam selectByMeterId(@RequestParam(value = "id")Integer id);

    /**
     * Posts a MeterArmParam as the filter body and returns every match.
     */
    @PostMapping("findByModel")
    List<MeterArmParam> findByModel(@RequestBody MeterArmParam meterArmParam);

}
