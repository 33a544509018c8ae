package com.qualano.robot.service;

import com.qualano.robot.entity.RobotManagement;
import com.qualano.robot.entity.RobotMapPos;
import com.qualano.robot.model.PatrolledEvent;

import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;

/**
 * 机器人管理 接口
 */
public interface RobotManagementService {
    /**
     * 获取 机器人 配置 信息
     *
     * @param robotSn
     * @return
     */
    @Cacheable(value = "hit:findByRobotSn", key = "targetClass + #robotSn", cacheManager = "cacheManager1min", unless = "#result == null")
    RobotManagement findByRobotSn(String robotSn);

    /**
     * 下发 下一个 点位 任务
     *
     * @param patrolledEvent
     */
    void goNextStep(PatrolledEvent patrolledEvent);

    /**
     * 修改 机器人 在线 状态
     *
     * @param robotSn
     * @param onlineStatus
     * @param currentMap
     * @return
     */
    @CacheEvict(value = "hit:findByRobotSn", key = "targetClass + #robotSn", cacheManager = "cacheManager1min")
    RobotManagement changeOnlineStatus(String robotSn, String onlineStatus, String currentMap);

    /**
     * 修改 机器人 当前 地图
     *
     * @param robotSn
     * @param currentMap
     * @return
     */
    @CacheEvict(value = "hit:findByRobotSn", key = "targetClass + #robotSn", cacheManager = "cacheManager1min")
    RobotManagement changeMap(String robotSn, String currentMap);

    /**
     * 解析 双 楼层 巡检队列 信息
     *
     * @param robotManagement
     * @param shed
     * @throws Exception
     */
    void resolveQueue(RobotManagement robotManagement, Queue<Map<Integer, List<RobotMapPos>>> shed) throws Exception;

    /**
     * 中止 所有 动作
     *
     * @param robotManagement
     */
    void stopAllJob(RobotManagement robotManagement);

    /**
     * 去 充电
     *
     * @param robotSn
     */
    void goCharge(String robotSn);

    /**
     * 机器人 离线 清除 队列中 任务 和 首页机器人状态 集合 及 警告消息
     *
     * @param robotSn
     */
    void clearCache(String robotSn);
}
