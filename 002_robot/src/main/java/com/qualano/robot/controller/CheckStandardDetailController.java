package com.qualano.robot.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.CheckStandardDetail;
import com.qualano.robot.service.CheckStandardDetailService;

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
* 设备检测标准细节表，报警。(CheckStandardDetail)表控制层
*/
@RestController
@RequestMapping("//checkStandardDetail")
public class CheckStandardDetailController extends BaseController{
    /**
    * 服务对象
    */
    @Resource
    private CheckStandardDetailService service;

    /**
     * 功能描述: 查询列表
     *
     * @param param 传入字段，根据非空字段生成 where 子句
     * @return List<CheckStandardDetail> 结果，CheckStandardDetail 列表
     */
    @PostMapping("findByModel")
    public  List<CheckStandardDetail> findByModel(@RequestBody CheckStandardDetail param) {
        // An empty JSON body sets no field, so no condition is added and every row of the table is
        // returned.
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
    public PageResultEntity<CheckStandardDetail> findByModelPage(@RequestParam(defaultValue = "1") Integer current, @RequestParam(defaultValue = "10") Integer size, @RequestBody CheckStandardDetail param) {
        // 构造分页参数
        Page<CheckStandardDetail> page = new Page<>(current, size);
        // 调用分页查询
        List<CheckStandardDetail> pageData = this.service.findByModelPage(page, param);
        //转为结果类
        PageResultEntity<CheckStandardDetail>  retData = convertEntityPageList(page, pageData,CheckStandardDetail.class);
        // A missing current or size defaults to 1 or 10.
        return retData;
    }
    /**
    * 功能描述: 根据主键查询
    * 
    * @param id 主键
    * @return CheckStandardDetail 实体对象
    */
    @PostMapping("findById")
    public CheckStandardDetail findById(Integer id) {
        return this.service.getById(id);
    }

    /**
     * 功能描述: 新增一条数据
     *
     * @param entity 添加的实体对象
     * @return ResultObj 结果
     */
    @PostMapping("add")
    public ResultObj add(@RequestBody CheckStandardDetail entity) {
        //构造查询条件
        CheckStandardDetail queryParam  = new CheckStandardDetail();
        // A check item is unique by cquipmentTypeId, groupId and checkName together. A null among
        // them drops out of the condition, so the match widens to the remaining fields.
        queryParam.setCquipmentTypeId(entity.getCquipmentTypeId());
        queryParam.setGroupId(entity.getGroupId());
        queryParam.setCheckName(entity.getCheckName());
        //查询是否存在
        CheckStandardDetail dbModel = this.service.getOne(new QueryWrapper<>(queryParam), false);
        // getOne returns the first match when more than one stored row already matches.
        if(dbModel!=null)
        {
            return ResultObj.failed("添加失败:存在重名["+entity.getCheckName()+"]的告警配置项");
        }
        //保存
        if(this.service.save(entity)) {
            // The response carries the same object that was handed to save.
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
    public ResultObj update(@RequestBody CheckStandardDetail entity) {
        // No duplicate-name check runs here; uniqueness is enforced only by add. Returns false
        // when no row has the given primary key.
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
        // Spring splits "1,2,3" into the array. With no id parameter the array is null and
        // Arrays.asList throws.
        List<Integer> delIds = Arrays.asList(id);
        return this.service.removeByIds(delIds);
    }
}
