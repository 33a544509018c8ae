/*
 * Adds a single gimbal configuration lookup by an Integer type and a robot serial string to the
 * generic service.
 */
package com.qualano.robot.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.qualano.robot.entity.YunTaiConfig;

/**
 * 云台配置 服务接口
 */
public interface YunTaiConfigService extends IService<YunTaiConfig> {

    YunTaiConfig findByTypeAndRobotSn(Integer type, String robotSn);
}
