/*
 * Declares four thread-pool executors that share one sizing rule and differ only in thread-name
 * prefix and core size, plus a separate eight-thread task scheduler.
 */
package com.qualano.robot.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;

/**
 * The pools the code names: @Async("...") listeners, the check threads and the "scheduler" that
 * runs @Scheduled methods and the dynamic check.
 */
@Configuration
public class ExecutorConfig {

    @Bean
    public ThreadPoolTaskExecutor poolTaskExecutor() {
        return executor("pool-", 8);
    }

    @Bean
    public ThreadPoolTaskExecutor patrolTaskExecutor() {
        return executor("patrol-", 8);
    }

    @Bean
    public ThreadPoolTaskExecutor changeTaskExecutor() {
        return executor("change-", 4);
    }

    @Bean
    public ThreadPoolTaskExecutor checkTaskExecutor() {
        return executor("check-", 8);
    }

    @Bean
    public ThreadPoolTaskScheduler scheduler() {
        ThreadPoolTaskScheduler scheduler = new ThreadPoolTaskScheduler();
        scheduler.setPoolSize(8);
        scheduler.setThreadNamePrefix("scheduler-");
        return scheduler;
    }

    /**
     * The core pool is the given size. Spring's executor starts threads beyond the core only once
     * the 1000-slot queue is full, up to four times the size: 8 core gives 32 at most. A
     * submission past that is rejected.
     */
    private static ThreadPoolTaskExecutor executor(String prefix, int size) {
        ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
        executor.setCorePoolSize(size);
        executor.setMaxPoolSize(size * 4);
        executor.setQueueCapacity(1000);
        executor.setThreadNamePrefix(prefix);
        return executor;
    }
}
