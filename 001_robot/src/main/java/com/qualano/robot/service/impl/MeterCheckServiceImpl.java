/*
 * Read-only Spring service that returns meter checks from MeterCheckDao and meter types from
 * EquipmentMeterTypeDao, with each call a direct pass-through and no logic of its own.
 */
package com.qualano.robot.service.impl;

import com.qualano.robot.dao.EquipmentMeterTypeDao;
import com.qualano.robot.dao.MeterCheckDao;
import com.qualano.robot.entity.EquipmentMeterType;
import com.qualano.robot.entity.MeterCheck;
import com.qualano.robot.service.MeterCheckService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MeterCheckServiceImpl implements MeterCheckService {
    @Autowired
    private MeterCheckDao meterCheckDao;
    @Autowired
    private EquipmentMeterTypeDao meterTypeDao;

    @Override
    public List<MeterCheck> getMeterCheckByTypeAndTaskId(String patrolType, Integer taskId) {
        return meterCheckDao.getMeterCheckByTypeAndTaskId(patrolType, taskId);
    }

    @Override
    public MeterCheck findById(Integer id) {
        return meterCheckDao.findById(id);
    }

    @Override
    public EquipmentMeterType getMeterTypeById(Integer id) {
        // The id is looked up in the meter type DAO, so it must be an EquipmentMeterType id rather
        // than a MeterCheck id.
        return meterTypeDao.findById(id);
    }
}
