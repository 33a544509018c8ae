/*
 * Starts the Spring Boot service, first optionally blocking until the Nacos registry lists at
 * least one instance of the gateway service. main runs the check before SpringApplication.run, so
 * the context is not created while the wait loops. The check reads SERVER_IP from the environment
 * and returns at once when it is missing. Otherwise it polls every 3 seconds, retrying on registry
 * errors and on empty instance lists, and shuts the naming client down when the loop ends. Client
 * creation errors, interruption and a missing resource file are logged, after which startup
 * continues.
 */
package com.qualano.robot;

import cn.hutool.core.io.resource.NoResourceException;

import com.alibaba.nacos.api.exception.NacosException;
import com.alibaba.nacos.api.naming.NamingFactory;
import com.alibaba.nacos.api.naming.NamingService;
import com.alibaba.nacos.api.naming.pojo.Instance;

import java.util.List;
import java.util.Map;

import org.mybatis.spring.annotation.MapperScan;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.cloud.openfeign.EnableFeignClients;

@EnableFeignClients
@EnableDiscoveryClient
@SpringBootApplication
@MapperScan(value = "com.qualano.robot.mapper")
@EnableCaching
public class RobotDataSourceApplication {

    private static final Logger log = LoggerFactory.getLogger(RobotDataSourceApplication.class);

    /**
     * Registry name polled before startup; one listed instance is enough to end the wait.
     */
    private static final String SERVICE_NAME = "robot-gateway";

    public static void main(String[] args) {
        // 启动前等待网关服务在注册中心注册
        checkDockerBootSequence();
        SpringApplication.run(RobotDataSourceApplication.class, args);
    }

    private static void checkDockerBootSequence()  {
        try {
            log.info("start check nacos server");
            Map<String, String> envVariables = System.getenv();
            log.info("envVariables:{}", envVariables.keySet());
            if (envVariables.isEmpty() || !envVariables.containsKey("SERVER_IP")) {
                log.info("envVariables is empty or not contains SERVER_IP");
                return;
            }
            String address = envVariables.get("SERVER_IP");
            log.info("SERVER_IP:{}", address);
            // SERVER_IP is used as the Nacos server address; a NacosException thrown here goes to
            // the outer catch and skips the wait entirely.
            NamingService namingService = NamingFactory.createNamingService(address);
            try {
                // No timeout: only a found instance or an interruption ends this loop.
                while (true) {
                    List<Instance> instances;
                    try {
                        instances = namingService.getAllInstances(SERVICE_NAME);
                    } catch (NacosException e) {
                        // Registry not reachable yet: sleep 3 s (3*1000 ms) and retry instead of
                        // giving up.
                        log.warn("waiting for nacos server:{}", e.getMessage());
                        Thread.sleep(3*1000L);
                        continue;
                    }
                    if (!instances.isEmpty()) {
                        log.info("Found service:{} instances:{}", SERVICE_NAME,instances);
                        break;
                    } else {
                        log.warn("waiting for service:{}", SERVICE_NAME);
                        Thread.sleep(3*1000L);
                    }
                }
            } finally {
                // Runs on break and on interruption alike, so the client is released before Spring
                // starts.
                namingService.shutDown();
            }
        } catch (NacosException e) {
            log.error("No available service instances found");
        } catch (InterruptedException e) {
            log.error("InterruptedException:{}", e.getMessage());
        }catch (NoResourceException e){
            log.error("no resource file:{}", e.getMessage());
        }
    }
}
