/*
 * Enables Swagger 2 documentation for this service and supplies its settings, namely title,
 * description, contact, version, documented package and security flag, through the
 * swaggerProperties hook that BaseSwaggerConfig declares.
 */
package com.qualano.robot.config;

import com.qualano.robot.dto.SwaggerProperties;

import org.springframework.context.annotation.Configuration;

import springfox.documentation.swagger2.annotations.EnableSwagger2;

@Configuration
@EnableSwagger2
public class SwaggerConfig extends BaseSwaggerConfig {

    @Override
    public SwaggerProperties swaggerProperties() {
        // Only controllers under com.qualano.robot.controller are documented. enableSecurity is
        // passed on to the base config.
        return SwaggerProperties.builder()
                .apiBasePackage("com.qualano.robot.controller")
                .title("robot-patrol")
                .description("云台相机控制相关接口文档")
                .contactName("hit")
                .version("1.0")
                .enableSecurity(true)
                .build();
    }
}
