/*
 * Exposes CheckStandardDetail lookup, paged and example-based search, insert, update and single or
 * bulk delete. Every method delegates directly to CheckStandardDetailDao and returns its result
 * unchanged, adding no checks, transactions or caching of its own.
 */
package com.qualano.robot.service.impl;

import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.dao.CheckStandardDetailDao;
import com.qualano.robot.entity.CheckStandardDetail;
import com.qualano.robot.service.CheckStandardDetailService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CheckStandardDetailServiceImpl implements CheckStandardDetailService {

    @Autowired
    private CheckStandardDetailDao dao;

    @Override
    public CheckStandardDetail findById(Integer id) {
        return dao.findById(id);
    }

    @Override
    public PageResultEntity<CheckStandardDetail> findByModelPage(Integer current, Integer size, CheckStandardDetail param) {
        return dao.findByModelPage(current, size, param);
    }

    @Override
    public List<CheckStandardDetail> findByModel(CheckStandardDetail param) {
        return dao.findByModel(param);
    }

    @Override
    public ResultObj add(CheckStandardDetail model) {
        return dao.add(model);
    }

    @Override
    public ResultObj update(CheckStandardDetail model) {
        return dao.update(model);
    }

    /**
     * The boolean result and ResultObj values come straight from the DAO, so success rules are
     * whatever it decides.
     */
    @Override
    public boolean deleteById(Integer id) {
        return dao.deleteById(id);
    }

    /**
     * Hands the whole id array to the DAO in one call, not one deleteById per id.
     */
    @Override
    public boolean deleteByIds(Integer[] id) {
        return dao.deleteByIds(id);
    }
}
