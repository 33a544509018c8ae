/*
 * Exposes create, read, update and delete endpoints for camera parameters attached to meters, each
 * delegating to MeterCameraParamService. Lists are filtered by a posted example entity. Paged
 * lists go through BaseController.convertEntityPageList. A separate endpoint fetches the
 * parameters for one meter id.
 */
package com.qualano.robot.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.MeterCameraParam;
import com.qualano.robot.service.MeterCameraParamService;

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
@RequestMapping("//meterCameraParam")
public class MeterCameraParamController extends BaseController {

    @Resource
    private MeterCameraParamService service;

    @PostMapping(value = "findByModel")
    public List<MeterCameraParam> findByModel(@RequestBody MeterCameraParam param) {
        return service.list(new QueryWrapper<>(param));
    }

    @PostMapping(value = "findByModelPage")
    public PageResultEntity<MeterCameraParam> findByModelPage(@RequestParam(defaultValue = "1") Integer current, @RequestParam(defaultValue = "10") Integer size, @RequestBody MeterCameraParam param) {
        // current and size default to 1 and 10, and the service fills totals into this Page before
        // convertEntityPageList reads it.
        Page<MeterCameraParam> page = new Page<>(current, size);
        List<MeterCameraParam> pageData = service.findByModelPage(page, param);
        PageResultEntity<MeterCameraParam> retData = convertEntityPageList(page,pageData,MeterCameraParam.class);
        return retData;
    }

    @PostMapping(value = "findById")
    public MeterCameraParam findById(Integer id) {
        return service.getById(id);
    }

    @PostMapping(value = "findByMeterId")
    public MeterCameraParam findByMeterId(Integer id) {
        return service.findByMeterId(id);
    }

    @PostMapping(value = "add")
    public ResultObj add(@RequestBody MeterCameraParam entity)  {

        // The entity is stored without first looking up existing parameters for the same meter,
        // and on success the response carries the saved entity.
        if(service.save(entity)){
            return ResultObj.success(entity);
        }
        return ResultObj.failed("添加失败");
    }

    @PostMapping(value = "update")
    public ResultObj update(@RequestBody MeterCameraParam entity) {
        return service.updateEntityById(entity);
    }

    @DeleteMapping(value = "deleteById")
    public boolean deleteById(Integer id) {
        return service.removeById(id);
    }

    @DeleteMapping(value = "deleteByIds")
    public boolean deleteByIds(Integer[] id) {
        // A missing id parameter leaves the array null, which makes Arrays.asList throw.
        List<Integer> delIds =  Arrays.asList(id);
        return service.removeByIds(delIds);
    }

}
