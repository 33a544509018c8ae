/*
 * Registers the inherited BaseRedisConfig setup as a Spring configuration class without adding or
 * overriding anything.
 */
package com.qualano.robot.config;

import org.springframework.context.annotation.Configuration;

@Configuration
public class RedisConfig extends BaseRedisConfig {

}
