/*
 * Serves area template measurement lookups by passing each call straight to
 * AreaTemplateMeasurementDao through the baseMapper that ServiceImpl provides, with no checks or
 * changes. One lookup returns a list for a group id, the other a single row for a check item.
 */
package com.qualano.robot.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.qualano.robot.entity.AreaTemplateMeasurement;
import com.qualano.robot.mapper.AreaTemplateMeasurementDao;
import com.qualano.robot.service.AreaTemplateMeasurementService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * Registered as a Spring bean; ServiceImpl injects the AreaTemplateMeasurementDao used as
 * baseMapper.
 */
@Service
public class AreaTemplateMeasurementServiceImpl extends ServiceImpl<AreaTemplateMeasurementDao, AreaTemplateMeasurement> implements AreaTemplateMeasurementService {

    @Override
    public List<AreaTemplateMeasurement> findByGroupId(Integer groupId) {
        return baseMapper.findByGroupId(groupId);
    }

    @Override
    public AreaTemplateMeasurement findByCheckItem(Integer checkItem) {
        return baseMapper.findByCheckItem(checkItem);
    }
}
