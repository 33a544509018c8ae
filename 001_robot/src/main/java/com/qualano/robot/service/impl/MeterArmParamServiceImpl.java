/*
 * Reads MeterArmParam rows by id, by meter id, or by matching an example object. Each read goes
 * straight to MeterArmParamDao.
 */
package com.qualano.robot.service.impl;

import com.qualano.robot.dao.MeterArmParamDao;
import com.qualano.robot.entity.MeterArmParam;
import com.qualano.robot.service.MeterArmParamService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MeterArmParamServiceImpl implements MeterArmParamService {

    @Autowired
    private MeterArmParamDao dao;

    @Override
    public MeterArmParam findById(Integer id) {
        return dao.findById(id);
    }

    /**
     * The id given here is a meter id, not a MeterArmParam id, and the single result comes from
     * the DAO.
     */
    @Override
    public MeterArmParam selectByMeterId(Integer id) {
        return dao.selectByMeterId(id);
    }

    @Override
    public List<MeterArmParam> findByModel(MeterArmParam param) {
        return dao.findByModel(param);
    }
}
