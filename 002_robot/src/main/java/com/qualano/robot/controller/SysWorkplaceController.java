/*
 * Serves workplace records over HTTP: filtered lists and pages, lookup by id, update and delete
 * through SysWorkplaceService. Adding a workplace first checks that its name is not already used.
 * Paged results pass through convertEntityPageList from BaseController.
 */
package com.qualano.robot.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.SysWorkplace;
import com.qualano.robot.service.SysWorkplaceService;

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
@RequestMapping("//sysWorkplace")
public class SysWorkplaceController extends BaseController {

    @Resource
    private SysWorkplaceService service;

    @PostMapping("findByModel")
    public List<SysWorkplace> findByModel(@RequestBody SysWorkplace param) {
        // The posted workplace's set fields become equality conditions, with no ordering.
        return service.list(new QueryWrapper<>(param));
    }

    @PostMapping("findByModelPage")
    public PageResultEntity<SysWorkplace> findByModelPage(@RequestParam(defaultValue = "1") Integer current, @RequestParam(defaultValue = "10") Integer size, @RequestBody SysWorkplace param) {
        // A missing current or size defaults to 1 or 10.
        Page<SysWorkplace> page = new Page<>(current, size);
        // The same Page object goes to the service and then to the conversion, so paging state the
        // service sets on it reaches the result.
        List<SysWorkplace> pageData = service.findByModelPage(page, param);
        PageResultEntity<SysWorkplace> retData = convertEntityPageList(page, pageData, SysWorkplace.class);
        return retData;
    }

    @PostMapping("findById")
    public SysWorkplace findById(Integer id) {
        return service.getById(id);
    }

    @PostMapping("add")
    public ResultObj add(@RequestBody SysWorkplace entity) {
        //创建工作场所检测唯一性
        SysWorkplace queryParam = new SysWorkplace();
        queryParam.setOrgCode(entity.getOrgCode());
        // Only orgCode and name are copied into the probe. The wrapper matches only fields that
        // are set, so when orgCode is null the name alone is compared across all organisations.
        queryParam.setName(entity.getName());
        // getOne returns the first match when more than one stored workplace already matches.
        SysWorkplace dbModel = service.getOne(new QueryWrapper<>(queryParam), false);
        if (dbModel != null) {
            // A name clash returns a failure naming the duplicate and saves nothing.
            return ResultObj.failed("添加失败:存在重名[" + entity.getName() + "]的工作场所名称");
        }
        if (service.save(entity)) {
            return ResultObj.success(entity);
        }
        return ResultObj.failed("添加失败");
    }

    @PostMapping("update")
    public ResultObj update(@RequestBody SysWorkplace entity) {
        // The service builds the ResultObj itself, including its failure case.
        return service.updateEntityById(entity);
    }

    @DeleteMapping("deleteById")
    public boolean deleteById(Integer id) {
        return service.removeById(id);
    }

    @DeleteMapping("deleteByIds")
    public boolean deleteByIds(Integer[] id) {
        // Repeated id request parameters bind into this array, and all of them are removed in one
        // call.
        List<Integer> delIds = Arrays.asList(id);
        return service.removeByIds(delIds);
    }
}
