package com.qualano.robot.service;

import java.util.Map;

/**
 * Keys and hashes in Redis. Values keep their Java type, so a value read back can be cast to
 * the type that was stored.
 */
public interface RedisService {

    /**
     * Stores a value that expires after the given number of seconds.
     */
    void set(String key, Object value, long time);

    void set(String key, Object value);

    /**
     * The stored value, or null when the key is missing.
     */
    Object get(String key);

    Boolean del(String key);

    /**
     * Every field of a hash; empty when the key is missing.
     */
    Map<Object, Object> hGetAll(String key);

    /**
     * Puts every entry of the map into the hash; the fields are Strings.
     */
    void hSetAll(String key, Map<?, ?> map);
}
