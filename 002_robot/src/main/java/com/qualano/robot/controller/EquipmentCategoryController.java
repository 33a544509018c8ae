package com.qualano.robot.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.EquipmentCategory;
import com.qualano.robot.service.EquipmentCategoryService;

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
 * 设备大类信息表(EquipmentCategory)表控制层
 */
@RestController
@RequestMapping("//equipmentCategory")
public class EquipmentCategoryController extends BaseController{
    /**
     * 服务对象
     */
    @Resource
    private EquipmentCategoryService service;

    /**
     * 功能描述: 查询列表
     *
     * @param param 传入字段，根据非空字段生成 where 子句
     * @return List<EquipmentCategory> 结果，EquipmentCategory 列表
     */
    @PostMapping("findByModel")
    public  List<EquipmentCategory> findByModel(@RequestBody EquipmentCategory param) {
        // An empty JSON body sets no field, so every row of the table is returned.
        return this.service.list(new QueryWrapper<>(param));
    }
    /**
     * 功能描述: 分页查询列表
     * @param current 当前页
     * @param size 分页大小
     * @param param 搜索条件
     * @return 应答结果
     */
    @PostMapping("findByModelPage")
    public PageResultEntity<EquipmentCategory> findByModelPage(@RequestParam(defaultValue = "1") Integer current, @RequestParam(defaultValue = "10") Integer size, @RequestBody EquipmentCategory param) {
        // 构造分页参数
        Page<EquipmentCategory> page = new Page<>(current, size);
        // 调用方法
        List<EquipmentCategory> pageData = this.service.findByModelPage(page, param);
        //转为结果类
        PageResultEntity<EquipmentCategory>  retData = convertEntityPageList(page, pageData,EquipmentCategory.class);
        // A missing current or size defaults to 1 or 10.
        return retData;
    }
    /**
     * 功能描述: 根据主键查询
     *
     * @param id 主键
     * @return EquipmentCategory 实体对象
     */
    @PostMapping("findById")
    public EquipmentCategory findById(Integer id) {
        return this.service.getById(id);
    }

    /**
     * 功能描述: 新增一条数据
     *
     * @param entity 添加的实体对象
     * @return ResultObj 结果
     */
    @PostMapping("add")
    public ResultObj add(@RequestBody EquipmentCategory entity) {
        //构造查询条件
        EquipmentCategory queryParam  = new EquipmentCategory();
        // A name is unique only within one orgCode: name "A" may exist once under orgCode X and
        // again under orgCode Y. A null orgCode drops out of the condition, so the name is then
        // checked across all orgCodes.
        queryParam.setName(entity.getName());
        queryParam.setOrgCode(entity.getOrgCode());
        //查询是否存在
        EquipmentCategory dbModel = this.service.getOne(new QueryWrapper<>(queryParam), false);
        // getOne returns the first match when more than one row already matches.
        if(dbModel!=null)
        {
            return ResultObj.failed("已存在名称为["+entity.getName()+"]的设备类型");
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
    public ResultObj update(@RequestBody EquipmentCategory entity) {
        // Checking and the result come entirely from the service; add's duplicate check is not
        // repeated here.
        return service.updateEntityById(entity);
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
        List<Integer> delIds = Arrays.asList(id);
        // With no id parameter the array is null and Arrays.asList throws.
        return this.service.removeByIds(delIds);
    }
}
