package com.qualano.robot.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.CheckStandardGroup;
import com.qualano.robot.service.CheckStandardGroupService;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
* 设备告警标准组(CheckStandardGroup)表控制层
*/
@RestController
@RequestMapping("//checkStandardGroup")
public class CheckStandardGroupController extends BaseController{
    /**
    * 服务对象
    */
    @Resource
    private CheckStandardGroupService service;

    /**
     * 功能描述: 分页查询列表
     * @param current 当前页
     * @param size 分页大小
     * @param param 搜索条件
     * @return 应答结果
     */
    @PostMapping("findByModelPage")
    public PageResultEntity<CheckStandardGroup> findByModelPage(@RequestParam(defaultValue = "1") Integer current, @RequestParam(defaultValue = "10") Integer size, @RequestBody CheckStandardGroup param) {
        // 构造分页参数
        Page<CheckStandardGroup> page = new Page<>(current, size);
        // 调用分页查询
        List<CheckStandardGroup> pageData = this.service.findByModelPage(page, param);
        //转为结果类
        PageResultEntity<CheckStandardGroup>  retData = convertEntityPageList(page, pageData,CheckStandardGroup.class);
        // A missing current or size defaults to 1 or 10.
        return retData;
    }
    /**
    * 功能描述: 根据主键查询
    * 
    * @param id 主键
    * @return CheckStandardGroup 实体对象
    */
    @PostMapping("findById")
    public CheckStandardGroup findById(Integer id) {
        return this.service.getById(id);
    }

    /**
     * 功能描述: 新增一条数据
     *
     * @param entity 添加的实体对象
     * @return ResultObj 结果
     */
    @PostMapping("add")
    public ResultObj add(@RequestBody CheckStandardGroup entity) {
        //构造查询条件
        CheckStandardGroup queryParam  = new CheckStandardGroup();
        // Group names are unique per itemTypeId. If itemTypeId is null it is left out of the
        // condition, and the name is then checked across all item types.
        queryParam.setItemTypeId(entity.getItemTypeId());
        queryParam.setGroupName(entity.getGroupName());

        //查询是否存在
        CheckStandardGroup dbModel = this.service.getOne(new QueryWrapper<>(queryParam), false);
        // getOne returns the first match when more than one row already matches.
        if(dbModel!=null)
        {
            return ResultObj.failed("添加失败:存在重名["+entity.getGroupName()+"]的标准组名称");
        }
        //保存
        if(this.service.save(entity)) {
            return ResultObj.success(entity);
        }
        return ResultObj.failed("添加失败");
    }

    /**
     * 功能描述: 根据主键更新数据
     *
     * @param entity 更新后的值，需要有主键
     * @return ResultObj 结果
     */
    @PostMapping("update")
    public ResultObj update(@RequestBody CheckStandardGroup entity) {
        // Unlike add, nothing checks the new groupName against existing groups. Returns false when
        // no row has the given primary key.
        if(this.service.updateById(entity)) {
            return ResultObj.success( entity);
        } else {
            return ResultObj.failed("更新失败");
        }
    }

    /**
    * 功能描述: 根据主键删除一条数据
    *
    * @param id 主键
    *     
    * @return boolean 结果
    */
    @DeleteMapping("deleteById")
    public boolean deleteById(Integer id) {
        return this.service.removeById(id);
    }

    /**
     * 功能描述: 批量数据删除
     *
     * @param id int 批量主键id 需要以 , 隔开
     * @return boolean 结果
     */
    @DeleteMapping("deleteByIds")
    public boolean deleteByIds(Integer[] id) {
        // Arrays.asList gives a fixed-size view backed by the request array. A missing id
        // parameter leaves the array null, and this line throws.
        List<Integer> delIds = Arrays.asList(id);
        return this.service.removeByIds(delIds);
    }
}
