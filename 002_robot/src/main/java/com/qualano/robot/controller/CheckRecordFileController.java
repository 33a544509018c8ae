/*
 * REST endpoints for the link table between check records and files, offering only a paged list
 * and an add through CheckRecordFileService. current and size default to 1 and 10 at request
 * binding. The service fetches the rows for that Page, and BaseController.convertEntityPageList
 * builds the response from both.
 */
package com.qualano.robot.controller;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.CheckRecordFile;
import com.qualano.robot.service.CheckRecordFileService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * * 检测记录 与文件 关系数据表 前端控制器
 * </p>
 *
 *
 */
@RestController
@RequestMapping("//checkRecordFile")
public class CheckRecordFileController extends BaseController {

    @Resource
    private CheckRecordFileService service;

    /**
     * 按模型+分页 查询
     * @param param
     * @return
     */
    @PostMapping(value = "findByModelPage")
    public PageResultEntity<CheckRecordFile> findByModelPage(@RequestParam(defaultValue = "1") Integer current, @RequestParam(defaultValue = "10") Integer size, @RequestBody CheckRecordFile param) {
        // For example, current=2 and size=10 asks for rows 11-20.
        Page<CheckRecordFile> page = new Page<>(current, size);
        List<CheckRecordFile> pageData = service.findByModelPage(page, param);
        PageResultEntity<CheckRecordFile> retData = convertEntityPageList(page, pageData, CheckRecordFile.class);
        return retData;
    }
    /**
     * 添加
     * @param entity
     * @return
     */
    @PostMapping(value="add")
    public ResultObj add(@RequestBody CheckRecordFile entity) {
        try {
            // A false result from save and a thrown exception both give a failed ResultObj; only
            // the exception case prints a stack trace and adds its message.
            if(service.save(entity)){
                return ResultObj.success(entity);
            }
            return ResultObj.failed("添加失败");
        }catch (Exception e){
            e.printStackTrace();
            return ResultObj.failed("添加异常："+e.getMessage());
        }

    }

}
