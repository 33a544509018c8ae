/*
 * Serves template check rows over HTTP: paging, lookup by id, single and batch insert, update and
 * delete through TemplateCheckService. Paging uses the service's generic page call with equality
 * conditions taken from the posted entity. The IPage result then goes straight to
 * convertEntityPageList.
 */
package com.qualano.robot.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.TemplateCheck;
import com.qualano.robot.service.TemplateCheckService;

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
@RequestMapping("//templateCheck")
public class TemplateCheckController extends BaseController {

    @Resource
    private TemplateCheckService service;

    @PostMapping("findByModelPage")
    public PageResultEntity<TemplateCheck> findByModelPage(@RequestParam(defaultValue = "1") Integer current, @RequestParam(defaultValue = "10") Integer size, @RequestBody TemplateCheck param) {
        // The page call fills in both the rows and the totals of the returned IPage, so no
        // separate count query is needed.
        IPage<TemplateCheck> pageData = this.service.page(new Page<>(current, size),new QueryWrapper<>(param));
        // A missing current or size defaults to 1 or 10.
        PageResultEntity<TemplateCheck> retData = convertEntityPageList(pageData);
        return retData;
    }

    @PostMapping("findById")
    public TemplateCheck findById(Integer id) {
        return service.getById(id);
    }
    //MyBatisPlus实现数据插入操作后返回自动生成的主键ID
    @PostMapping("add")
    public ResultObj add(@RequestBody TemplateCheck entity) {
        // After a successful save the same entity object is returned, so the caller receives it
        // with its generated id.
        if (service.save(entity)) {
            return ResultObj.success(entity);
        }
        return ResultObj.failed("添加失败");
    }

    @PostMapping("update")
    public ResultObj update(@RequestBody TemplateCheck entity) {
        // The service decides the success or failure response for the update.
        return  service.updateEntityById(entity);
    }

    @DeleteMapping("deleteById")
    public boolean deleteById(Integer id) {
        return service.removeById(id);
    }

    @DeleteMapping("deleteByIds")
    public boolean deleteByIds(Integer[] id) {
        // Repeated id request parameters bind into this array and are removed together.
        List<Integer> delIds = Arrays.asList(id);
        return service.removeByIds(delIds);
    }

    @PostMapping("batchAdd")
    public ResultObj batchAdd(@RequestBody List<TemplateCheck> posList) {
        Integer ret = service.batchInsert(posList);
        // batchInsert returns an inserted-row count, and only a positive count counts as success.
        // A result of 0 gives the failure message.
        if(ret > 0) {
            return ResultObj.success();
        }
        return ResultObj.failed("批量保存失败");
    }
}
