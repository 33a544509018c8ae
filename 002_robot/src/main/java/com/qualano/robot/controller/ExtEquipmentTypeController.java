package com.qualano.robot.controller;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.ExtEquipmentType;
import com.qualano.robot.service.ExtEquipmentTypeService;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 厂商设备信息表(ExtEquipmentType)表控制层
 */
@RestController
@RequestMapping("//extEquipmentType")
public class ExtEquipmentTypeController extends BaseController {
    /**
     * 服务对象
     */
    @Resource
    private ExtEquipmentTypeService service;

    /**
     * 功能描述: 查询列表
     *
     * @param param 传入字段，根据非空字段生成 where 子句
     * @return List<ExtEquipmentType> 结果，ExtEquipmentType 列表
     */
    @PostMapping("findByModel")
    public  List<ExtEquipmentType> findByModel(@RequestBody ExtEquipmentType param) {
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
    public PageResultEntity<ExtEquipmentType> findByModelPage(@RequestParam(defaultValue = "1") Integer current, @RequestParam(defaultValue = "10") Integer size, @RequestBody ExtEquipmentType param) {
        // 构造分页参数
        Page<ExtEquipmentType> page = new Page<>(current, size);
        // 调用方法
        List<ExtEquipmentType> pageData = this.service.findByModelPage(page, param);
        //转为结果类
        PageResultEntity<ExtEquipmentType>  retData = convertEntityPageList(page, pageData,ExtEquipmentType.class);
        // A missing current or size defaults to 1 or 10.
        return retData;
    }
    /**
     * 功能描述: 根据主键查询
     *
     * @param id 主键
     * @return ExtEquipmentType 实体对象
     */
    @PostMapping("findById")
    public ExtEquipmentType findById(Integer id) {
        return this.service.getById(id);
    }

    /**
     * 功能描述: 新增一条数据
     *
     * @param entity 添加的实体对象
     * @return ResultObj 结果
     */
    @PostMapping("add")
    public ResultObj add(@RequestBody ExtEquipmentType entity) {
        //未设置设备编码时生成 UUID
        if(StrUtil.isEmpty(entity.getDeviceCode())){
            // StrUtil.isEmpty treats null and "" alike but not whitespace, so a deviceCode of " "
            // is kept. A generated code is 36 characters: five hyphen-separated hex groups of
            // 8-4-4-4-12.
            entity.setDeviceCode(UUID.randomUUID().toString());
        }
        //保存
        if(this.service.save(entity)) {
            // No duplicate lookup runs before save. The returned entity includes any deviceCode
            // generated above.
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
    public ResultObj update(@RequestBody ExtEquipmentType entity) {
        // Checking and the result come entirely from the service; the UUID default from add is not
        // applied here.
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
