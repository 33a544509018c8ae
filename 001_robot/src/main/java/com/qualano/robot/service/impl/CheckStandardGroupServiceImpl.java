/*
 * Provides lookup, paged search, insert, update and single or bulk delete for CheckStandardGroup.
 * Every call goes straight to CheckStandardGroupDao and returns its result as is, with no
 * validation here.
 */
package com.qualano.robot.service.impl;

import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.dao.CheckStandardGroupDao;
import com.qualano.robot.entity.CheckStandardGroup;
import com.qualano.robot.service.CheckStandardGroupService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CheckStandardGroupServiceImpl implements CheckStandardGroupService {

    @Autowired
    private CheckStandardGroupDao dao;

    @Override
    public CheckStandardGroup findById(Integer id) {
        return dao.findById(id);
    }

    @Override
    public PageResultEntity<CheckStandardGroup> findByModelPage(Integer current, Integer size, CheckStandardGroup param) {
        return dao.findByModelPage(current, size, param);
    }

    @Override
    public ResultObj add(CheckStandardGroup model) {
        return dao.add(model);
    }

    @Override
    public ResultObj update(CheckStandardGroup model) {
        return dao.update(model);
    }

    @Override
    public boolean deleteById(Integer id) {
        return dao.deleteById(id);
    }

    /**
     * The whole id array goes to the DAO in one call.
     */
    @Override
    public boolean deleteByIds(Integer[] id) {
        return dao.deleteByIds(id);
    }
}
