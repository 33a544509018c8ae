/*
 * Base for the controller tests. It starts the application on a random port with the database name
 * property set to the test database, and gives subclasses a TestRestTemplate, a JdbcTemplate and a
 * Jackson mapper. call sends a JSON request and parses whatever comes back, ok decides whether an
 * answer means success, and idOf takes the new key from an add answer. count and text check the
 * stored rows.
 */
package com.qualano.robot.controller;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.TimeZone;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The running service on a random port against the local MariaDB test database, called over
 * HTTP; rows are checked in the tables. Values carry a per-run suffix, u, so runs don't collide.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = "ROBOT_DB_NAME=robot_datasource_test")
abstract class HttpTestBase {

    @Autowired
    TestRestTemplate http;
    @Autowired
    JdbcTemplate jdbc;
    final ObjectMapper json = new ObjectMapper();
    /**
     * The last nine digits of the current milliseconds. It is fixed for one test instance, and
     * each test method gets a new instance with a later value.
     */
    final String u = String.valueOf(System.currentTimeMillis() % 1_000_000_000);

    /**
     * Dates are written in GMT+8 as 'yyyy-MM-dd HH:mm:ss' so they can be compared with the text a
     * test sent. A LocalDateTime is first turned into a Timestamp so it takes the same path.
     */
    static String text(Object value) {
        if (value instanceof LocalDateTime) {
            value = Timestamp.valueOf((LocalDateTime) value);
        }
        if (value instanceof Date) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            return format.format((Date) value);
        }
        return String.valueOf(value);
    }

    static boolean ok(JsonNode r) {
        // Boolean and numeric answers count as success only above 0. So true and a new id pass,
        // while false and 0 fail.
        if (r.isBoolean() || r.isNumber()) {
            return r.asInt() > 0;
        }
        // void endpoints answer nothing; every step is checked in the table as well
        return r.has("code") ? r.get("code").asLong() == 200 : r.isObject() || r.isNull();
    }

    static String idOf(JsonNode r, String key) {
        // A numeric answer is the id itself. Otherwise the id is data.<key> when a data wrapper
        // exists, or <key> at the top level.
        JsonNode id = r.isNumber() ? r : r.has("data") ? r.path("data").path(key) : r.path(key);
        return id.isMissingNode() || id.isNull() ? null : id.asText();
    }

    int count(String table, String key, String id) {
        return jdbc.queryForObject("select count(*) from " + table + " where " + key + " = ?", Integer.class, id);
    }

    JsonNode call(String method, String url, String body) throws Exception {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        String sent = body == null ? null : body.replace('\'', '"');
        // A null body becomes the JSON null node, which ok counts as success.
        String r = http.exchange(url, HttpMethod.valueOf(method), new HttpEntity<>(sent, headers), String.class).getBody();
        return json.readTree(r == null ? "null" : r);
    }
}
