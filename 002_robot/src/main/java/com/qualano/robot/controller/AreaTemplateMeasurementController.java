/*
 * REST endpoints over area template measurement records that delegate to
 * AreaTemplateMeasurementService. Add and update go through the generic save and updateById. One
 * endpoint deletes all rows of a check item, and two look rows up by check group or by check item.
 */
package com.qualano.robot.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.qualano.robot.entity.AreaTemplateMeasurement;
import com.qualano.robot.service.AreaTemplateMeasurementService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 *  前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("//areaTemplateMeasurement")
public class AreaTemplateMeasurementController extends BaseController {

    @Autowired
    private AreaTemplateMeasurementService service;

    @PostMapping("add")
    public Integer add(
            @RequestBody AreaTemplateMeasurement areaTemplateMeasurement) {
        // The id is read back from the entity after save, so the caller gets the key only if the
        // insert filled it. The boolean result of save is not checked.
        service.save(areaTemplateMeasurement);
        return areaTemplateMeasurement.getId();
    }

    @PostMapping("update")
    public boolean update(
            @RequestBody AreaTemplateMeasurement areaTemplateMeasurement) {
        // Returns false when no row matched the entity's id.
        return service.updateById(areaTemplateMeasurement);
    }

    @DeleteMapping("deleteByCheckItem")
    public void deleteByCheckItem(@RequestParam("checkItemId") Integer checkItemId) {
        AreaTemplateMeasurement areaTemplateMeasurement = new AreaTemplateMeasurement();
        // Only checkItemId is set on the example entity, so under MyBatis-Plus' default non-null
        // field strategy every row with that check item is removed.
        areaTemplateMeasurement.setCheckItemId(checkItemId);
        service.remove(new QueryWrapper<>(areaTemplateMeasurement));
    }

    @GetMapping("findByGroupId")
    public List<AreaTemplateMeasurement> findByGroupId(
            @RequestParam("checkGroupId") Integer checkGroupId) {
        // The group-to-measurement matching is done by the service; the list is returned
        // unchanged.
        return service.findByGroupId(checkGroupId);
    }

    @GetMapping("findByCheckItem")
    public AreaTemplateMeasurement findByCheckItem(
            @RequestParam("checkItemId") Integer checkItemId) {
        return service.findByCheckItem(checkItemId);
    }

}
