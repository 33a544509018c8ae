package com.qualano.robot;

import com.qualano.robot.controller.BusinessController;
import com.qualano.robot.service.KafkaProducerService;
import com.qualano.robot.service.RedisService;
import com.qualano.robot.service.RobotManagementService;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.web.client.RestTemplate;

/**
 * The one robot-business context that every test class shares, serving on its own port (the voice
 * service reads the dynamic check's recordings from there). Only one may live in a JVM: XXL-JOB
 * keeps its handlers and its callback thread in statics that a second context clashes with and a
 * closed one leaves stopped, and contexts side by side would split the Kafka topics between them.
 * robot-datasource, the hosts stand-in and robot-camera are the running ones that 001's settings name.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT, properties = "xxl.job.executor.port=0")
@AutoConfigureMockMvc
abstract class RobotBusinessFixture {

    static final String DS = System.getProperty("spring.cloud.discovery.client.simple.instances.robot-datasource[0].uri", "http://127.0.0.1:9002");
    static final String HOSTS = System.getProperty("stub.hosts.url", "http://127.0.0.1:9010");
    static final String CAMERA = System.getProperty("spring.cloud.discovery.client.simple.instances.robot-camera[0].uri", "http://127.0.0.1:9004");
    static final RestTemplate http = new RestTemplate();

    @Autowired
    BusinessController business;
    @Autowired
    RedisService redis;
    @Autowired
    KafkaProducerService kafka;
    @Autowired
    RobotManagementService robots;
    @Value("${hit.file.path.check}")
    String checkPath;

    static Map<String, Object> m(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** The robot as the hosts stand-in keeps it. */
    static Map<String, Object> state(String sn) {
        return (Map<String, Object>) http.getForObject(HOSTS + "/robotCtrl/state?robotSn=" + sn, Map.class).get("data");
    }

    static Map<String, Object> record(Object id) {
        return http.postForObject(DS + "/checkRecord/findById?id=" + id, null, Map.class);
    }

    /** Deletes every map position with the code, through robot-datasource. */
    static void deletePositions(String code) {
        for (Map<String, Object> old : (List<Map<String, Object>>) http.postForObject(DS + "/robotMapPos/findByModel", m("code", code), List.class)) {
            http.delete(DS + "/robotMapPos/deleteById?id=" + old.get("id"));
        }
    }

    /** The robot's open (status 0) warnings with the title. */
    static List<Map<String, Object>> openWarnings(String sn, String title) {
        return http.postForObject(DS + "/sysWarningRecord/findByModel", m("robotSn", sn, "title", title, "status", "0"), List.class);
    }

    /**
     * Deletes the robot's open warnings with the title, as a title is written once in ten minutes while one is
     * open (closing them takes a version, which the robot's own warnings lack).
     */
    static void deleteWarnings(String sn, String title) {
        openWarnings(sn, title).forEach(w -> http.delete(DS + "/sysWarningRecord/deleteById?id=" + w.get("id")));
    }

    /** Polls every 300 ms for up to the given seconds until the value passes, and returns the last value read. */
    static <T> T await(int seconds, Supplier<T> value, Predicate<T> done) throws InterruptedException {
        T last = value.get();
        for (long end = System.currentTimeMillis() + seconds * 1000L; !done.test(last) && System.currentTimeMillis() < end; last = value.get()) {
            Thread.sleep(300);
        }
        return last;
    }
}
