/*
 * Exposes create, read, update and delete endpoints for meter check items, each delegating to
 * MeterCheckItemService. Lists are filtered by a posted example entity, and paged lists go through
 * BaseController.convertEntityPageList.
 */
package com.qualano.robot.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.MeterCheckItem;
import com.qualano.robot.service.MeterCheckItemService;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("//meterCheckItem")
public class MeterCheckItemController extends BaseController {

    @Resource
    private MeterCheckItemService service;

    @PostMapping(value = "findByModel")
    public List<MeterCheckItem> findByModel(@RequestBody MeterCheckItem param) {
        return service.list(new QueryWrapper<>(param));
    }

    @PostMapping(value = "findByModelPage")
    public PageResultEntity<MeterCheckItem> findByModelPage(@RequestParam(defaultValue = "1") Integer current, @RequestParam(defaultValue = "10") Integer size, @RequestBody MeterCheckItem param) {
        // With the defaults current=1 and size=10, the first ten matching items are returned, and
        // the totals come from what the service sets on this Page.
        Page<MeterCheckItem> page = new Page<>(current, size);
        List<MeterCheckItem> pageData = service.findByModelPage(page, param);
        PageResultEntity<MeterCheckItem> retData = convertEntityPageList(page,pageData,MeterCheckItem.class);
        return retData;
    }

    @PostMapping(value = "findById")
    public MeterCheckItem findById(Integer id) {
        return service.getById(id);
    }

    @PostMapping(value = "add")
    public ResultObj add(@RequestBody MeterCheckItem entity)  {
        // Items are saved without a lookup for existing items, and on success the saved entity is
        // returned.
        if(service.save(entity)){
            return ResultObj.success(entity);
        }
        return ResultObj.failed("添加失败");
    }

    @PostMapping(value = "update")
    public ResultObj update(@RequestBody MeterCheckItem entity) {
        return service.updateEntityById(entity);
    }

    @DeleteMapping(value = "deleteById")
    public boolean deleteById(Integer id) {
        return service.removeById(id);
    }

    @DeleteMapping(value = "deleteByIds")
    public boolean deleteByIds(Integer[] id) {
        // A missing id parameter leaves the array null, and Arrays.asList then throws a
        // NullPointerException.
        List<Integer> delIds =  Arrays.asList(id);
        return service.removeByIds(delIds);
    }

}
