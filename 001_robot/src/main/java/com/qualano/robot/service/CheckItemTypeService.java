package com.qualano.robot.service;

import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.CheckItemType;

import java.util.List;

/**
 * 点检检查项类型Service接口
 */
public interface CheckItemTypeService {

    /**
     * 根据id 查询
     * @param id
     * @return
     */
    public CheckItemType findById(Integer id);

    /**
     * 根据条件分页查询
     * @param current 当前页
     * @param size 每页多少条
     * @param checkItemType 查询条件
     * @return
     */
    public PageResultEntity<CheckItemType> findByModelPage(Integer current, Integer size, CheckItemType checkItemType);

    /**
     * 根据条件查询
     * @param checkItemType
     * @return
     */
    public List<CheckItemType> findByModel(CheckItemType checkItemType);

    /**
     * 添加
     * @param checkItemType
     * @return
     */
    public ResultObj add(CheckItemType checkItemType);

    /**
     * 修改
     * @param checkItemType
     * @return
     */
    public ResultObj update(CheckItemType checkItemType);

    /**
     * 根据id 删除
     * @param id
     * @return
     */
    public boolean deleteById(Integer id);

    /**
     * 根据id批量删除
     * @param ids
     * @return
     */
    public boolean deleteByIds(Integer[] ids);



}
