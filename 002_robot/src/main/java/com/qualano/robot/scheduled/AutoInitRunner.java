/*
 * At startup Spring Boot calls run once: it loads every robot row, sets each one's work status to
 * "0", saves it by id, then deletes a Redis key for that robot. Any exception ends the loop and is
 * only logged, so startup goes on.
 */
package com.qualano.robot.scheduled;

import cn.hutool.core.collection.CollUtil;

import com.qualano.robot.entity.RobotManagement;
import com.qualano.robot.service.RedisService;
import com.qualano.robot.service.RobotManagementService;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.CommandLineRunner;
import org.springframework.stereotype.Component;

/**
 * 自动初始化机器人状态
**/
@Component
public class AutoInitRunner implements CommandLineRunner {

    private static final Logger log = LoggerFactory.getLogger(AutoInitRunner.class);

    @Resource
    private RobotManagementService robotManagementService;

    @Resource
    private RedisService redisService;

    @Override
    public void run(String... args) {
        try{
            List<RobotManagement> list = robotManagementService.list();
            // emptyIfNull turns a null list into an empty one, so the loop then does nothing.
            for (RobotManagement robotManagement : CollUtil.emptyIfNull(list)) {
                robotManagement.setWorkStatus(0 + "");
                robotManagementService.updateById(robotManagement);
                // The key is the fixed prefix with the serial number appended directly, with no
                // separator.
                redisService.del("hit:findByRobotSn::class com.qualano.robot.service.impl.RobotManagementServiceImpl" + robotManagement.getRobotSn());
            }
            log.info("启动时自动初始化机器人状态成功");
        }catch (Exception e){
            log.error("自动初始化失败" + e);
        }
    }
}
