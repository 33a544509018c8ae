/*
 * Serves upload check records over HTTP: filtered lists and pages, lookup by id, create, update
 * and delete through UploadCheckRecordService. Paged queries go to the service's findByModelPage
 * with a Page object, then through convertEntityPageList from BaseController.
 */
package com.qualano.robot.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.UploadCheckRecord;
import com.qualano.robot.service.UploadCheckRecordService;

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
@RequestMapping("//uploadCheckRecord")
public class UploadCheckRecordController extends BaseController {

    @Resource
    private UploadCheckRecordService service;

    @PostMapping("findByModel")
    public List<UploadCheckRecord> findByModel(@RequestBody UploadCheckRecord param) {
        // The posted record's set fields become equality conditions, with no ordering.
        return service.list(new QueryWrapper<>(param));
    }

    @PostMapping("findByModelPage")
    public PageResultEntity<UploadCheckRecord> findByModelPage(@RequestParam(defaultValue = "1") Integer current, @RequestParam(defaultValue = "10") Integer size, @RequestBody UploadCheckRecord param) {
        // A missing current or size defaults to 1 or 10. The body carries only the filter.
        Page<UploadCheckRecord> page = new Page<UploadCheckRecord>(current, size);
        // The same Page instance goes to the service and to the conversion, so paging state set by
        // the service query reaches the result.
        List<UploadCheckRecord> pageData = service.findByModelPage(page, param);
        PageResultEntity<UploadCheckRecord> retData = convertEntityPageList(page, pageData, UploadCheckRecord.class);
        return retData;
    }

    @PostMapping("findById")
    public UploadCheckRecord findById(Integer id) {
        return service.getById(id);
    }
    @PostMapping("add")
    public ResultObj add(@RequestBody UploadCheckRecord entity) {
        // On success the saved entity is returned as the payload, and otherwise a failure message
        // is returned.
        if (service.save(entity)) {
            return ResultObj.success(entity);
        }
        return ResultObj.failed("添加失败");
    }

    @PostMapping("update")
    public ResultObj update(@RequestBody UploadCheckRecord entity) {
        // The service builds the response for the update.
        return  service.updateEntityById(entity);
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
