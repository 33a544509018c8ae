package com.qualano.robot;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.qualano.robot.util.WeatherUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * xxl-job-admin runs the InspectionTask handler with a QuartzJob id; on a day of bad
 * weather in the robot's city it starts nothing, otherwise the inspection runs.
 */
class ScheduledInspectionTest extends PatrolJobFixture {

    Integer xxlId;

    @Test
    void adminTriggerRunsTheInspectionUnlessTheWeatherIsBad() throws Exception {
        // the admin's job for A, as robot-business's XxlJobInfoDao adds it
        xxlId = http.getForObject(HOSTS + "/taskChange/add?id=" + jobA + "&cron=0 0 3 * * ?", Integer.class);
        Object before = idOf(latest(jobA));

        weather(7);
        assertEquals(200, handled(trigger()), "the handler ran");
        assertEquals(before, idOf(latest(jobA)), "light rain: no inspection today");

        weather(0);
        assertEquals(200, handled(trigger()));
        awaitRecord(jobA, before, "3", 120);
    }

    @AfterEach
    void clearSky() {
        weather(0);
        http.getForObject(HOSTS + "/taskChange/remove?id=" + xxlId, Map.class);
    }

    /** Today's weather in the robot's city; the handler keeps the day's first answer, so that is forgotten. */
    static void weather(int img) {
        http.postForObject(HOSTS + "/weather/set?city=" + CITY + "&img=" + img, null, Map.class);
        WeatherUtil.TODAY_WEATHER = new HashMap<>();
    }

    Object trigger() {
        Map<String, Object> result = http.postForObject(HOSTS + "/trigger?jobId=" + xxlId, null, Map.class);
        assertEquals(200, result.get("code"), result.toString());
        return result.get("logId");
    }

    /** The handle code the executor calls back for the trigger log. */
    static Object handled(Object logId) throws InterruptedException {
        return await(60, () -> ((List<Map<String, Object>>) http.getForObject(HOSTS + "/xxl/state", Map.class).get("logs")).stream()
                .filter(l -> logId.equals(l.get("logId"))).findFirst().get().get("handleCode"), code -> !same(code, 0));
    }
}
