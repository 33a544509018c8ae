/*
 * Serves paged search, insert and update of DmCheckItem records over POST. findByModelPage builds
 * a Page from current and size, lets the service fill the rows, and then uses the BaseController
 * helper to wrap page and rows in a PageResultEntity. add saves with no prior lookup for an
 * existing row and turns any thrown exception into a failed result, while update passes on only
 * the boolean outcome of updateById.
 */
package com.qualano.robot.controller;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.DmCheckItem;
import com.qualano.robot.service.DmCheckItemService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 数据模型分析项(DmCheckItem)表控制层
 */
@RestController
@RequestMapping("//dmCheckItem")
public class DmCheckItemController extends BaseController {
    /**
     * 服务对象
     */
    @Autowired
    private DmCheckItemService service;



    /**
     * 功能描述: 分页查询列表
     * @param current 当前页
     * @param size 分页大小
     * @param param 搜索条件
     * @return 应答结果
     */
    @PostMapping("findByModelPage")
    public PageResultEntity<DmCheckItem> findByModelPage(@RequestParam(defaultValue = "1") Integer current, @RequestParam(defaultValue = "10") Integer size, @RequestBody DmCheckItem param) {
        // 构造分页参数
        Page<DmCheckItem> page = new Page<>(current, size);
        // 调用分页查询
        List<DmCheckItem> pageData = this.service.findByModelPage(page, param);
        //转为结果类
        PageResultEntity<DmCheckItem>  retData = convertEntityPageList(page, pageData,DmCheckItem.class);
        // A missing current or size defaults to 1 or 10.
        return retData;
    }


    /**
     * 功能描述: 新增一条数据
     *
     * @param entity 添加的实体对象
     * @return ResultObj 结果
     */
    @PostMapping("add")
    public ResultObj add(@RequestBody DmCheckItem entity) {
        // An exception while saving is caught, so the caller gets a failed ResultObj with the
        // exception text instead of an error response.
        try{
            if(this.service.save(entity)) {
                return ResultObj.success(entity);
            }
            // save returning false means no row was written and gives a generic failure.
            return ResultObj.failed("添加失败");
        }catch (Exception e){
            e.printStackTrace();
            return ResultObj.failed("添加异常："+e.getMessage());
        }
    }

    /**
     * 功能描述: 根据主键更新数据
     *
     * @param entity 更新后的值，需要有主键
     * @return ResultObj 结果
     */
    @PostMapping("update")
    public ResultObj update(@RequestBody DmCheckItem entity) {
        // Unlike add, exceptions are not caught here, and neither branch returns the entity;
        // false, for example when no row has this primary key, gives a failure with no message.
        if(this.service.updateById(entity)) {
            return ResultObj.success();
        } else {
            return ResultObj.failed();
        }
    }



}
