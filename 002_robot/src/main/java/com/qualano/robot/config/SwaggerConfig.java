/*
 * Supplies Swagger 2 documentation settings through the swaggerProperties override of
 * BaseSwaggerConfig: controllers under com.qualano.robot.controller, title, description, contact
 * name, version 1.0 and the security flag.
 */
package com.qualano.robot.config;

import com.qualano.robot.dto.SwaggerProperties;

import org.springframework.context.annotation.Configuration;

import springfox.documentation.swagger2.annotations.EnableSwagger2;

/**
 * 数据中心Swagger配置
 */
@EnableSwagger2
@Configuration
public class SwaggerConfig extends BaseSwaggerConfig {

    @Override
    public SwaggerProperties swaggerProperties() {
        return SwaggerProperties.builder()
                .apiBasePackage("com.qualano.robot.controller")
                .title("数据中心后台系统")
                .description("数据中心后台相关接口文档")
                .contactName("datacenter-dev")
                .version("1.0")
                .enableSecurity(true)
                .build();
    }
}
