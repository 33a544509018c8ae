package com.qualano.robot.service;

import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.CheckStandardGroup;

import org.springframework.stereotype.Service;

/**
 * 点检标准组Service接口
 */
@Service
public interface CheckStandardGroupService {

    /**
     * 根据id 查询
     * @param id
     * @return
     */
    public CheckStandardGroup findById(Integer id);

    /**
     * 根据条件分页查询
     * @param page 当前页
     * @param limit 每页多少条
     * @param model 查询条件
     * @return
     */
    public PageResultEntity<CheckStandardGroup> findByModelPage(Integer page, Integer limit, CheckStandardGroup model);

    /**
     * 添加
     * @param model
     * @return
     */
    public ResultObj add(CheckStandardGroup model);

    /**
     * 根据id 修改
     * @param model
     * @return
     */
    public ResultObj update(CheckStandardGroup model);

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
