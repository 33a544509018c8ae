package com.qualano.robot.service.impl;

import com.qualano.robot.config.BaseRedisConfig;
import com.qualano.robot.service.RedisService;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

/**
 * RedisService over a template with String keys and typed JSON values (see BaseRedisConfig).
 * It builds its own template, so every service that scans it gets the same key and value
 * format, whether or not it declares a RedisConfig.
 */
@Service
public class RedisServiceImpl implements RedisService {

    private final RedisTemplate<String, Object> redisTemplate;

    public RedisServiceImpl(RedisConnectionFactory connectionFactory) {
        this.redisTemplate = new BaseRedisConfig().redisTemplate(connectionFactory);
    }

    @Override
    public void set(String key, Object value, long time) {
        redisTemplate.opsForValue().set(key, value, time, TimeUnit.SECONDS);
    }

    @Override
    public void set(String key, Object value) {
        redisTemplate.opsForValue().set(key, value);
    }

    @Override
    public Object get(String key) {
        return redisTemplate.opsForValue().get(key);
    }

    @Override
    public Boolean del(String key) {
        return redisTemplate.delete(key);
    }

    @Override
    public Map<Object, Object> hGetAll(String key) {
        return redisTemplate.opsForHash().entries(key);
    }

    @Override
    public void hSetAll(String key, Map<?, ?> map) {
        redisTemplate.opsForHash().putAll(key, map);
    }
}
