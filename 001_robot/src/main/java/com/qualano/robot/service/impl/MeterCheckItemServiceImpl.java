/*
 * Exposes meter check item lookups, paging, inserts, updates and deletes as a Spring service.
 * Every argument goes unchanged to MeterCheckItemDao and its result comes back as is, so all
 * filtering, paging and validation rules live in the DAO.
 */
package com.qualano.robot.service.impl;

import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.dao.MeterCheckItemDao;
import com.qualano.robot.entity.MeterCheckItem;
import com.qualano.robot.service.MeterCheckItemService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MeterCheckItemServiceImpl implements MeterCheckItemService {

    @Autowired
    private MeterCheckItemDao dao;


    @Override
    public MeterCheckItem findById(Integer id) {
        return dao.findById(id);
    }

    @Override
    public PageResultEntity<MeterCheckItem> findByModelPage(Integer current, Integer size, MeterCheckItem model) {
        // current and size are not checked here; their meaning and any bounds are left to the DAO.
        return dao.findByModelPage(current, size, model);
    }

    @Override
    public List<MeterCheckItem> findByModel(MeterCheckItem model) {
        return dao.findByModel(model);
    }

    @Override
    public ResultObj add(MeterCheckItem model) {
        return dao.add(model);
    }

    @Override
    public ResultObj update(MeterCheckItem model) {
        return dao.update(model);
    }

    @Override
    public boolean deleteById(Integer id) {
        return dao.deleteById(id);
    }

    @Override
    public boolean deleteByIds(Integer[] ids) {
        // The whole id array goes to the DAO in a single call.
        return dao.deleteByIds(ids);
    }
}
