package com.qualano.robot.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.FaceLibrary;
import com.qualano.robot.service.FaceLibraryService;

import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 人脸库(FaceLibrary)表控制层
 */
@RestController
@RequestMapping("//faceLibrary")
public class FaceLibraryController extends BaseController{
    /**
     * 服务对象
     */
    @Autowired
    private FaceLibraryService service;

    /**
     * 功能描述: 查询列表
     *
     * @param param 传入字段，根据非空字段生成 where 子句
     * @return List<FaceLibrary> 结果，FaceLibrary 列表
     */
    @PostMapping("findByModel")
    public  List<FaceLibrary> findByModel(@RequestBody FaceLibrary param) {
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
    public PageResultEntity<FaceLibrary> findByModelPage(@RequestParam(defaultValue = "1") Integer current, @RequestParam(defaultValue = "10") Integer size, @RequestBody FaceLibrary param) {
        // 构造分页参数
        Page<FaceLibrary> page = new Page<>(current, size);
        // 调用分页查询
        List<FaceLibrary> pageData = this.service.findByModelPage(page, param);
        //转为结果类
        PageResultEntity<FaceLibrary>  retData = convertEntityPageList(page, pageData,FaceLibrary.class);
        // A missing current or size defaults to 1 or 10.
        return retData;
    }
    /**
     * 功能描述: 根据主键查询
     *
     * @param id 主键
     * @return FaceLibrary 实体对象
     */
    @PostMapping("findById")
    public FaceLibrary findById(Integer id) {
        return this.service.getById(id);
    }

    /**
     * 功能描述: 新增一条数据
     *
     * @param entity 添加的实体对象
     * @return ResultObj 结果
     */
    @PostMapping("add")
    public ResultObj add(@RequestBody FaceLibrary entity) {
        // Checking and saving both happen in addEntity; the controller adds no checks of its own.
        return this.service.addEntity(entity);
    }

    /**
     * 功能描述: 根据主键更新数据
     *
     * @param entity 更新后的值，需要有主键
     * @return ResultObj 结果
     */
    @PostMapping("update")
    public ResultObj update(@RequestBody FaceLibrary entity) {
        // Checking and the result come entirely from the service.
        return this.service.updateEntityById(entity);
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
        // Returns false when no row had the given id.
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
        // With no id parameter the array is null and Arrays.asList throws.
        List<Integer> delIds = Arrays.asList(id);
        return this.service.removeByIds(delIds);
    }
}
