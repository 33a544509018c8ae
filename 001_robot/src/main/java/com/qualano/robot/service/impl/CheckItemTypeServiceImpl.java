/*
 * Spring service for check item type configuration records. It implements CheckItemTypeService by
 * handing every call, with its arguments unchanged, to CheckItemTypeDao and returning the DAO's
 * result as is. Paging, model matching, ResultObj contents and delete outcomes are all decided in
 * the DAO; nothing is checked or cached here.
 */
package com.qualano.robot.service.impl;

import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.dao.CheckItemTypeDao;
import com.qualano.robot.entity.CheckItemType;
import com.qualano.robot.service.CheckItemTypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *  对 指标点类型 的 配置表 服务层 实现

 */

@Service
public class CheckItemTypeServiceImpl implements CheckItemTypeService {
    @Autowired
    private CheckItemTypeDao checkItemTypeDao;


    @Override
    public CheckItemType findById(Integer id) {
        return checkItemTypeDao.findById(id);
    }

    /**
     * current and size are forwarded as given, so any defaulting for null or out-of-range page
     * values must happen in the DAO.
     */
    @Override
    public PageResultEntity<CheckItemType> findByModelPage(Integer current, Integer size, CheckItemType checkItemType) {
        return checkItemTypeDao.findByModelPage(current,size,checkItemType);
    }

    @Override
    public List<CheckItemType> findByModel(CheckItemType checkItemType) {
        return checkItemTypeDao.findByModel(checkItemType);
    }

    @Override
    public ResultObj add(CheckItemType checkItemType) {
        return checkItemTypeDao.add(checkItemType);
    }

    @Override
    public ResultObj update(CheckItemType checkItemType) {
        return checkItemTypeDao.update(checkItemType);
    }

    @Override
    public boolean deleteById(Integer id) {
        return checkItemTypeDao.deleteById(id);
    }

    /**
     * All ids in the array go to the DAO in one call, and its single boolean is returned.
     */
    @Override
    public boolean deleteByIds(Integer[] id) {
        return checkItemTypeDao.deleteByIds(id);
    }
}
