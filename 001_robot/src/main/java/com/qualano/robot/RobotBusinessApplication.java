/*
 * Delays Spring Boot startup until a Nacos naming server, addressed by the SERVER_IP environment
 * variable, lists at least one instance of the robot-datasource service, then boots the
 * application with Feign clients, discovery, caching, async, scheduling and retry enabled. The
 * check polls every 10 seconds with no upper limit. Without SERVER_IP the check is skipped, and
 * any error it catches is logged before startup goes ahead anyway.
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
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.retry.annotation.EnableRetry;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.annotation.EnableScheduling;

@EnableFeignClients
@EnableDiscoveryClient
@SpringBootApplication
@EnableCaching
@EnableAsync
@EnableScheduling
@EnableRetry
public class RobotBusinessApplication {

    private static final Logger log = LoggerFactory.getLogger(RobotBusinessApplication.class);

    /**
     * Service whose registration gates startup; one registered instance is enough to end the wait.
     */
    private static final String SERVICE_NAME = "robot-datasource";


    public static void main(String[] args) {
        // Runs first and blocks, so the Spring context is only built once the wait ends, whether
        // by finding the service, by an error or by an interrupt.
        checkDockerBootSequence();
        SpringApplication.run(RobotBusinessApplication.class, args);
    }

    /**
     * 检查依赖服务是否启动完成
     */
    private static void checkDockerBootSequence() {
        try {
            log.info("start check nacos server");
            Map<String, String> envVariables = System.getenv();
            log.info("envVariables:{}", envVariables.keySet());
            // Without SERVER_IP there is no server to ask, so the check is skipped and startup
            // proceeds at once.
            if (envVariables.isEmpty() || !envVariables.containsKey("SERVER_IP")) {
                log.info("envVariables is empty or not contains SERVER_IP");
                return;
            }
            String address = envVariables.get("SERVER_IP");
            log.info("SERVER_IP:{}", address);
            NamingService namingService = NamingFactory.createNamingService(address);
            //nacos沒有启动成功或者没有可用的服务名是拿不到注册的服务的
            try {
                while (true) {
                    List<Instance> instances;
                    try {
                        // A NacosException here, such as while the server is still starting, is
                        // retried after 10 s instead of ending the wait.
                        instances = namingService.getAllInstances(SERVICE_NAME);
                    } catch (NacosException e) {
                        log.warn("waiting for nacos server:{}", e.getMessage());
                        Thread.sleep(10000);
                        continue;
                    }
                    if (!instances.isEmpty()) {
                        log.info("Found service:{} instances:{}", SERVICE_NAME, instances);
                        break;
                    }
                    log.warn("waiting for service:{}", SERVICE_NAME);
                    Thread.sleep(10000);
                }
            } finally {
                // Releases the temporary client whether the loop ended by finding instances or by
                // an interrupt.
                namingService.shutDown();
            }
        } catch (NacosException e) {
            // Reached only for errors from creating or shutting down the client, since errors
            // during polling are handled inside the loop.
            log.error("No available service instances found");
        } catch (InterruptedException e) {
            log.error("InterruptedException:{}", e.getMessage());
        } catch (NoResourceException e) {
            log.error("no resource file:{}", e.getMessage());
        }
    }
}
