/*
 * Builds the XXL-JOB Spring executor from the xxl.job.* properties. The admin addresses and the
 * app name have no default, so startup fails when either is missing. The token, IP and log path
 * default to empty, and the port defaults to 9999.
 */
package com.qualano.robot.config;

import com.xxl.job.core.executor.impl.XxlJobSpringExecutor;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * The XXL-JOB executor: registers the @XxlJob handlers with xxl-job-admin and serves its triggers.
 */
@Configuration
public class XxlJobConfig {

    @Bean
    public XxlJobSpringExecutor xxlJobExecutor(@Value("${xxl.job.admin.addresses}") String adminAddresses,
                                               @Value("${xxl.job.accessToken:}") String accessToken,
                                               @Value("${xxl.job.executor.appname}") String appname,
                                               @Value("${xxl.job.executor.ip:}") String ip,
                                               @Value("${xxl.job.executor.port:9999}") int port,
                                               @Value("${xxl.job.executor.logpath:}") String logPath) {
        // Every setting is copied as read, so an empty token, IP or log path reaches the library
        // as an empty string, not null.
        XxlJobSpringExecutor executor = new XxlJobSpringExecutor();
        executor.setAdminAddresses(adminAddresses);
        executor.setAccessToken(accessToken);
        executor.setAppname(appname);
        executor.setIp(ip);
        executor.setPort(port);
        executor.setLogPath(logPath);
        return executor;
    }
}
