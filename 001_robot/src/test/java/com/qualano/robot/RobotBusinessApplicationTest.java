/*
 * Starts the shared robot-business context and checks that the parts its code looks up by name are
 * in place. These are Kafka listener containers covering ten topics, all running; four XXL-JOB
 * handlers; four task executors and a scheduler with live executors; two cache managers; and the
 * RobotCtrlDao bean.
 */
package com.qualano.robot;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualano.robot.dao.RobotCtrlDao;
import com.xxl.job.core.executor.XxlJobExecutor;

import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.kafka.config.KafkaListenerEndpointRegistry;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;

/**
 * robot-business starts (with or without a Kafka broker) and has wired what its code looks up.
 */
class RobotBusinessApplicationTest extends RobotBusinessFixture {

    @Autowired
    private ApplicationContext context;

    @Autowired
    private KafkaListenerEndpointRegistry kafkaListeners;

    @Test
    void contextStartsWithListenersHandlersAndExecutors() {
        // Each container's topics are merged into one set, and containsAll lets the set hold more
        // topics than the ten required.
        Set<String> topics = kafkaListeners.getListenerContainers().stream()
                .flatMap(c -> Set.of(c.getContainerProperties().getTopics()).stream())
                .collect(Collectors.toSet());
        assertTrue(topics.containsAll(Set.of("robot-change-task-status", "robot-finish-step", "robot-finish-2d-QUEUE",
                "robot-change-online", "robot-do-task-result-trans", "robot-quart-change-info", "robot-rfid-label",
                "robot-power-and-status", "robot-warning-message", "robot-play-voice")), topics.toString());
        // The topic check above needs at least one container, so this allMatch cannot pass on an
        // empty list.
        assertTrue(kafkaListeners.getListenerContainers().stream().allMatch(c -> c.isRunning()));

        for (String handler : new String[]{"InspectionTask", "ScanTaskStatus", "ScanTaskStep", "ScanWaitTaskList"}) {
            // loadJobHandler looks the name up in XXL-JOB's static registry and returns null if no
            // handler was registered under it.
            assertNotNull(XxlJobExecutor.loadJobHandler(handler), handler);
        }
        for (String pool : new String[]{"poolTaskExecutor", "patrolTaskExecutor", "changeTaskExecutor", "checkTaskExecutor"}) {
            // getThreadPoolExecutor throws IllegalStateException on a pool that was never
            // initialized, so a non-null result shows the pool was started.
            assertNotNull(context.getBean(pool, ThreadPoolTaskExecutor.class).getThreadPoolExecutor(), pool);
        }
        // getScheduledExecutor throws IllegalStateException until the scheduler is initialized.
        assertNotNull(context.getBean("scheduler", ThreadPoolTaskScheduler.class).getScheduledExecutor());
        assertNotNull(context.getBean("cacheManager1min"));
        assertNotNull(context.getBean("cacheManager60min"));
        assertNotNull(context.getBean(RobotCtrlDao.class));
    }
}
