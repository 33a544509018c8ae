/*
 * At startup, run looks up one robot by a fixed serial, takes its first equipment with device type
 * "1" and a set brand, and pings that IP with a 500 ms timeout. Only when every check passes does
 * it open a client connection to the arm's IP and port through RealManToolkit. A missing piece
 * returns quietly, and any exception is logged instead of failing startup.
 */
package com.qualano.robot.service;

import cn.hutool.core.net.NetUtil;

import com.qualano.robot.entity.RobotEquipment;
import com.qualano.robot.entity.RobotManagement;
import com.qualano.robot.util.RealManToolkit;

import java.util.Objects;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.CommandLineRunner;
import org.springframework.stereotype.Component;

/**
 * 自动初始化
 */
@Component
public class AutoInitRunner implements CommandLineRunner {

    private static final Logger log = LoggerFactory.getLogger(AutoInitRunner.class);

    @Autowired
    private RobotManagementService robotManagementService;

    @Override
    public void run(String... args) {
        // Locking on the runner instance serializes concurrent run calls.
        synchronized (this) {
            try {
                RobotManagement robot = robotManagementService.findByRobotSn("NDSD-ARM-001");
                if (robot == null) {
                    return;
                }
                if (robot.getRobotEquipment() == null || robot.getRobotEquipment().isEmpty()) {
                    return;
                }
                Optional<RobotEquipment> robotEquipment = robot
                        .getRobotEquipment()
                        .stream()
                        .filter(f -> Objects.equals(f.getDeviceType(), "1") && Objects.equals(f.getBrand(), "瑞尔曼"))
                        .findFirst();
                if (!robotEquipment.isPresent()) {
                    return;
                }
                RobotEquipment arm = robotEquipment.get();
                boolean ping = NetUtil.ping(arm.getIp(), 500);
                // An unreachable arm leaves the connection unopened, with no log entry.
                if(!ping){
                    return;
                }
                RealManToolkit.asClient(arm.getIp(), arm.getPort());
                log.error("[Dobot]启动自动登录成功");
            } catch (Exception e) {
                log.error("[Dobot]启动自动登录失败,{}", e);
            }
        }
    }

}
