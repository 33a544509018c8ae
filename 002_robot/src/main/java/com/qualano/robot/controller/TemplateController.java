/*
 * Serves template records over HTTP: filtered lists and pages, lookup by id, create, update and
 * delete through TemplateService. Paged queries go to the service's own findByModelPage with a
 * Page object, then through convertEntityPageList from BaseController. The KafkaProducerService
 * field is injected here.
 */
package com.qualano.robot.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.Template;
import com.qualano.robot.service.KafkaProducerService;
import com.qualano.robot.service.TemplateService;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("//template")
public class TemplateController extends BaseController {

    @Resource
    private TemplateService service;

    @Autowired
    private KafkaProducerService kafkaProducerService;

    @PostMapping("findByModel")
    public List<Template> findByModel(@RequestBody Template param) {
        // The posted template's set fields become equality conditions.
        return service.list(new QueryWrapper<>(param));
    }

    @PostMapping("findByModelPage")
    public PageResultEntity<Template> findByModelPage(@RequestParam(defaultValue = "1") Integer current, @RequestParam(defaultValue = "10") Integer size, @RequestBody Template param) {
        // A missing current or size defaults to 1 or 10. The body carries only the filter.
        Page<Template> page = new Page<Template>(current, size);
        // The same Page instance goes to the service and to the conversion, so paging state set by
        // the service query reaches the result.
        List<Template> pageData = service.findByModelPage(page, param);
        PageResultEntity<Template> retData = convertEntityPageList(page, pageData, Template.class);
        return retData;
    }

    @PostMapping("findById")
    public Template findById(Integer id) {
        return service.getById(id);
    }

    //MyBatisPlus实现数据插入操作后返回自动生成的主键ID
    @PostMapping("add")
    public ResultObj add(@RequestBody Template entity) {
        if (service.save(entity)) {
            // After save the entity holds its generated id, and that same object is returned to
            // the caller.
            Integer templateId = entity.getId();

            return ResultObj.success(entity);
        }
        return ResultObj.failed("添加失败");
    }

    @PostMapping("update")
    public ResultObj update(@RequestBody Template entity) {
        // The response, success or failure, comes from the service.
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
