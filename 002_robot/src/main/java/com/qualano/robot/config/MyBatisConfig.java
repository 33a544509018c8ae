/*
 * Registers the MyBatis-Plus pagination interceptor as a bean and turns on annotation-driven
 * Spring transactions. The interceptor lets mapper queries that take a Page fetch only that page.
 */
package com.qualano.robot.config;

import com.baomidou.mybatisplus.extension.plugins.PaginationInterceptor;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.transaction.annotation.EnableTransactionManagement;

@Configuration
@EnableTransactionManagement
public class MyBatisConfig {
    /**
     * 添加分页插件
     */
    @Bean
    public PaginationInterceptor paginationInterceptor() {
        return new PaginationInterceptor();
    }
}
