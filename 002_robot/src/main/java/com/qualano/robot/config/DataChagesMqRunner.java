/*
 * Registers a CommandLineRunner that Spring Boot calls once after the application context has
 * started, passing the command-line arguments. It holds injected Kafka producer, robot management
 * and template services plus a set of template ids for that hook.
 */
package com.qualano.robot.config;

import com.qualano.robot.service.KafkaProducerService;
import com.qualano.robot.service.RobotManagementService;
import com.qualano.robot.service.TemplateService;

import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.CommandLineRunner;
import org.springframework.stereotype.Component;

@Component
public class DataChagesMqRunner implements CommandLineRunner {
    private static final Logger log = LoggerFactory.getLogger(DataChagesMqRunner.class);

    @Autowired
    private KafkaProducerService kafkaProducerService;
    @Autowired
    private RobotManagementService robotManagementService;
    @Autowired
    private TemplateService templateService;

    private Set<Integer> templateIdSet = new HashSet<>();
    /**
     * Spring Boot calls this after the context refresh; an exception thrown here makes application
     * startup fail.
     */
    @Override
    public void run(String... args) throws Exception {
    }
}
