/*
 * Holds startup until a Nacos registry, whose address comes from the SERVER_IP environment
 * variable, lists at least one instance of robot-datasource, and then starts the Spring Boot
 * application with Feign clients, discovery and scheduling enabled. Because main runs the wait
 * first, the Feign clients that call robot-datasource come up only after that service is
 * registered, unless the wait is skipped. When SERVER_IP is missing or the wait is interrupted, a
 * line is logged and startup goes on without waiting.
 */
package com.qualano.robot;

import cn.hutool.core.io.resource.NoResourceException;

import com.alibaba.nacos.api.exception.NacosException;
import com.alibaba.nacos.api.naming.NamingFactory;
import com.alibaba.nacos.api.naming.NamingService;
import com.alibaba.nacos.api.naming.pojo.Instance;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * 使用Docker启动docker images ，要先检测nacos服务是否启动，作出间隔顺序
 */
@EnableFeignClients
@EnableDiscoveryClient
@EnableScheduling
@SpringBootApplication(scanBasePackages = "com.qualano.robot")
public class RobotCameraApplication {

    private static final Logger log = LoggerFactory.getLogger(RobotCameraApplication.class);
    /**
     * Name looked up in the registry; the RobotManagementDao Feign client targets the same service
     * name.
     */
    private static final String SERVICE_NAME = "robot-datasource";

    public static void main(String[] args) {
        // Runs before SpringApplication.run, so no bean is created until the check returns.
        checkDockerBootSequence();
        SpringApplication.run(RobotCameraApplication.class, args);
    }

    private static void checkDockerBootSequence() {

        try {
            log.info("start check nacos server");
            // 获取所有环境变量
            Map<String, String> envVariables = System.getenv();
            // Only the variable names are logged, not their values.
            log.info("envVariables:{}", envVariables.keySet());
            // 如果你想获取的变量在列表中存在
            if (!envVariables.isEmpty() && envVariables.containsKey("SERVER_IP")) {
                String address = envVariables.get("SERVER_IP");
                log.info("SERVER_IP:{}", address);
                // The SERVER_IP value is used as the naming client's server address.
                NamingService namingService = NamingFactory.createNamingService(address);
                try {
                    // 检查服务是否存在
                    List<Instance> instances;
                    // Retries without limit: a NacosException while querying, such as the registry
                    // not yet reachable, and an empty instance list each cost a 10 s sleep, and
                    // only a non-empty list ends the loop; e.g. registry up at 25 s and service
                    // registered at 40 s takes about five polls.
                    while (true) {
                        try {
                            instances = namingService.getAllInstances(SERVICE_NAME);
                        } catch (NacosException e) {
                            log.warn("waiting for nacos server:{}", e.getMessage());
                            Thread.sleep(10000);
                            continue;
                        }
                        if (!instances.isEmpty()) {
                            break;
                        }
                        log.warn("waiting for service:{}", SERVICE_NAME);
                        // 休眠10秒
                        Thread.sleep(10000);
                    }
                    log.info("Found service:{} instances:{}", SERVICE_NAME, instances);
                } finally {
                    // Shuts the naming client down whether the loop ended by finding instances or
                    // by an interrupt during a sleep.
                    namingService.shutDown();
                }
            } else {
                log.info("envVariables is empty or not contains SERVER_IP");
            }
        } catch (NacosException e) {
            // A naming client that can't be made is only logged; the application still starts.
            log.error("No available service instances found");
        } catch (InterruptedException e) {
            // An interrupt in either sleep abandons the wait, and main still starts the
            // application.
            log.error("InterruptedException:{}", e.getMessage());
        } catch (NoResourceException e) {
            log.error("no resource file:{}", e.getMessage());
        }
    }

}
