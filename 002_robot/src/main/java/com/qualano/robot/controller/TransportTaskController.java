/*
 * Serves transport tasks over HTTP: pages, filtered lists, lookup by id, create, update and delete
 * through TransportTaskService. Paged queries use the service's findByModelPage and then
 * convertEntityPageList from BaseController. Responses are raw entities, lists, booleans or
 * ResultObj.
 */
package com.qualano.robot.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.TransportTask;
import com.qualano.robot.service.TransportTaskService;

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
@RequestMapping("//transportTask")
public class TransportTaskController extends BaseController {

    @Resource
    private TransportTaskService service;

    @PostMapping("findByModelPage")
    public PageResultEntity<TransportTask> findByModelPage(@RequestParam(defaultValue = "1") Integer current, @RequestParam(defaultValue = "10") Integer size, @RequestBody TransportTask param) {
        // A missing current or size defaults to 1 or 10. The body carries only the filter.
        Page<TransportTask> page = new Page<TransportTask>(current, size);
        // The same Page object goes to the service and then to the conversion, so paging state set
        // by the query reaches the result.
        List<TransportTask> pageData = service.findByModelPage(page, param);
        PageResultEntity<TransportTask> retData = convertEntityPageList(page, pageData, TransportTask.class);
        return retData;
    }

    @PostMapping("findByModel")
    public List<TransportTask> findByModel(@RequestBody TransportTask queryModel) {
        // The posted task's set fields become equality conditions, with no ordering.
        return service.list(new QueryWrapper<>(queryModel));
    }

    @PostMapping("findById")
    public TransportTask findById(Integer id) {
        return this.service.getById(id);
    }
    //MyBatisPlus实现数据插入操作后返回自动生成的主键ID
    @PostMapping("add")
    public ResultObj<TransportTask> add(@RequestBody TransportTask entity) {
        // On success the same entity, holding its generated id, is returned in a typed ResultObj.
        if (service.save(entity)) {
            return ResultObj.success(entity);
        }
        return ResultObj.failed("添加失败");
    }

    @PostMapping("update")
    public ResultObj update(@RequestBody TransportTask entity) {
        // The service produces the whole ResultObj for the update.
        return  this.service.updateEntityById(entity);
    }

    @DeleteMapping("deleteById")
    public boolean deleteById(Integer id) {
        return this.service.removeById(id);
    }

    @DeleteMapping("deleteByIds")
    public boolean deleteByIds(Integer[] id) {
        // Repeated id request parameters bind into this array, and all of them are removed in one
        // call.
        List<Integer> delIds = Arrays.asList(id);
        return this.service.removeByIds(delIds);
    }

}
