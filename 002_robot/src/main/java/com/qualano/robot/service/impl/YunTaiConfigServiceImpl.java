/*
 * Service for yun tai config rows that adds to the inherited MyBatis-Plus CRUD methods one lookup
 * by type and robotSn, handed straight to the mapper.
 */
package com.qualano.robot.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.qualano.robot.entity.YunTaiConfig;
import com.qualano.robot.mapper.YunTaiConfigDao;
import com.qualano.robot.service.YunTaiConfigService;

import org.springframework.stereotype.Service;

@Service
public class YunTaiConfigServiceImpl extends ServiceImpl<YunTaiConfigDao, YunTaiConfig> implements YunTaiConfigService {

    @Override
    public YunTaiConfig findByTypeAndRobotSn(Integer type, String robotSn) {
        return this.baseMapper.findByTypeAndRobotSn(type,robotSn);
    }
}
