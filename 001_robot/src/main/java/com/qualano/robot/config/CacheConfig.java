/*
 * Builds two Redis cache managers on the same connection factory. They differ only in how long
 * entries live, one minute or sixty, and both are made by one shared builder method.
 */
package com.qualano.robot.config;

import java.time.Duration;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.data.redis.cache.RedisCacheConfiguration;
import org.springframework.data.redis.cache.RedisCacheManager;
import org.springframework.data.redis.connection.RedisConnectionFactory;

/**
 * Redis caches named by @Cacheable(cacheManager = ...): entries live one minute or sixty minutes.
 */
@Configuration
public class CacheConfig {

    /**
     * Marked primary, so a cache annotation that names no manager, or an injection point asking
     * for one manager by type, gets the one-minute manager instead of failing on two candidates.
     */
    @Bean
    @Primary
    public RedisCacheManager cacheManager1min(RedisConnectionFactory factory) {
        return cacheManager(factory, Duration.ofMinutes(1));
    }

    @Bean
    public RedisCacheManager cacheManager60min(RedisConnectionFactory factory) {
        return cacheManager(factory, Duration.ofMinutes(60));
    }

    /**
     * Each cache this manager creates uses the default Redis cache configuration with only the
     * entry TTL replaced.
     */
    private static RedisCacheManager cacheManager(RedisConnectionFactory factory, Duration ttl) {
        return RedisCacheManager.builder(factory)
                .cacheDefaults(RedisCacheConfiguration.defaultCacheConfig().entryTtl(ttl))
                .build();
    }
}
