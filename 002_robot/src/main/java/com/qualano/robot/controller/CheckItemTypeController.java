/*
 * REST endpoints for check item types, each delegating to CheckItemTypeService: list by example,
 * paged list, get by id, add, update, and delete by one or many ids. The paged query builds a
 * MyBatis-Plus Page from optional current and size and lets the service fetch the rows. It then
 * passes both to BaseController.convertEntityPageList for the response. Add gives the entity a
 * random UUID type code when none is sent and wraps the outcome in ResultObj.
 */
package com.qualano.robot.controller;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.CheckItemType;
import com.qualano.robot.service.CheckItemTypeService;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 检查项类型设置 控制器
 *
 */
@RestController
@RequestMapping("//checkItemType")
public class CheckItemTypeController extends BaseController{

    @Resource
    private CheckItemTypeService service;

    /**
     * 按模型查询
     * @param param
     * @return
     */
    @PostMapping(value="findByModel")
    public List<CheckItemType> findByModel(@RequestBody CheckItemType param){
        // The posted body is used as an example: under the default field strategy its non-null
        // fields become equality conditions, so an empty body lists every type.
        return service.list(new QueryWrapper<>(param));
    }

    /**
     * 按模型+分页 查询
     * @param param
     * @return
     */
    @PostMapping(value="findByModelPage")
    public PageResultEntity<CheckItemType> findByModelPage(Integer current, Integer size,@RequestBody CheckItemType param){
        // A missing parameter keeps the Page default of current 1 and size 10. For example,
        // current=3 and size=20 asks for rows 41-60.
        Page<CheckItemType> page = new Page<>();
        if (current != null) {
            page.setCurrent(current);
        }
        if (size != null) {
            page.setSize(size);
        }
        List<CheckItemType> pageData = service.findByModelPage(page,param);
        // The same page object the service queried with is handed to the converter together with
        // the rows, so the service call must come first.
        PageResultEntity<CheckItemType> retData = convertEntityPageList(page, pageData, CheckItemType.class);
        return retData;
    }
    /**
     * 按主键查询
     * @param id
     * @return
     */
    @PostMapping(value="findById")
    public CheckItemType findById(Integer id){
        return service.getById(id);
    }
    /**
     * 添加
     * @param entity
     * @return
     */
    @PostMapping(value="add")
    public ResultObj add(@RequestBody CheckItemType entity){
        try {
            //如果TypeCode没有值，需要生成一个
            if(StrUtil.isEmpty(entity.getTypeCode())){
                entity.setTypeCode(UUID.randomUUID().toString());
            }
            // save returning false without an exception yields the plain failure message.
            if(service.save(entity)){
                return ResultObj.success(entity);
            }
            return ResultObj.failed("添加失败");
        }catch (Exception e){
            // Any exception from save is printed and turned into a failed ResultObj that carries
            // its message, instead of reaching the caller.
            e.printStackTrace();
            return ResultObj.failed("添加异常："+e.getMessage());
        }
    }
    /**
     * 修改
     * @param entity
     * @return
     */
    @PostMapping(value="update")
    public ResultObj update(@RequestBody CheckItemType entity){
        // The ResultObj is built by the service, including its success or failure state.
        return service.updateEntityById(entity);
    }
    /**
     * 按id删除
     * @param id
     * @return
     */
    @DeleteMapping(value="deleteById")
    public boolean deleteById(Integer id){
        // Returns false when no row was deleted.
        return service.removeById(id);
    }

    /**
     * 按ids批量删除
     * @param id
     * @return
     */
    @DeleteMapping(value="deleteByIds")
    public boolean deleteByIds(Integer[] id ){
        // Spring fills the array from repeated parameters (id=1&id=2) or from a comma-separated
        // value (id=1,2).
        List<Integer> delIds = Arrays.asList(id);
        return service.removeByIds(delIds);
    }

}
