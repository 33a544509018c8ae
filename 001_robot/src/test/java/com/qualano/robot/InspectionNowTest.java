package com.qualano.robot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * GET /business/startJob runs the template's steps over every point of the task and
 * finishes the record with its details, items and files written.
 */
class InspectionNowTest extends PatrolJobFixture {

    @Test
    void startJobChecksEveryPointInStepOrderAndFinishesTheRecord() throws Exception {
        Object before = idOf(latest(jobA));
        assertEquals(200, business.resultObj(jobA).getCode());

        Map<String, Object> record = awaitRecord(jobA, before, "3", 120);
        assertEquals(List.of(2, 2, 0), List.of(record.get("totalNum"), record.get("finishNum"), record.get("omitNum")));
        // each point: cancel charge, go there, check; the charge step goes on while points remain,
        // and after the last point it takes the robot back to the charge point (job A), which ends the patrol
        assertEquals(List.of("WheelCancelCharge", "WheelGoTarget", "Check", "WheelGoCharge",
                "WheelCancelCharge", "WheelGoTarget", "Check", "WheelGoCharge"), steps(record.get("id")));
        Map<String, Object> robot = state(SN);
        assertEquals(List.of(0L, 1L), List.of(Math.round((Double) robot.get("x")), Math.round((Double) robot.get("y"))));

        List<Map<String, Object>> details = (List<Map<String, Object>>) http.postForObject(DS + "/checkRecordDetail/findByModelPage?current=1&size=9",
                m("checkRecordId", record.get("id")), Map.class).get("records");
        assertEquals(2, details.size());
        details.forEach(d -> assertEquals(List.of("0", "已检测", 1), List.of(d.get("status"), d.get("checkDes"), d.get("cinormalNum")), d.toString()));

        List<Map<String, Object>> items = http.getForObject(DS + "/checkRecordItem/findItemByRecordId?checkRecordId=" + record.get("id"), List.class);
        assertEquals(2, items.size());
        for (Map<String, Object> item : items) {
            double value = Double.parseDouble((String) item.get("checkValueStr"));
            // the vision reading against the standard "at most 80", with the meter type's unit
            assertEquals(List.of("<=80%", String.format("%.2f%%", value), value > 80 ? "1" : "0"),
                    List.of(item.get("standardValue"), item.get("checkValue"), item.get("warmingStatus")));
            List<Map<String, Object>> files = (List<Map<String, Object>>) http.postForObject(DS + "/checkRecordFile/findByModelPage?current=1&size=9",
                    m("fid", item.get("id")), Map.class).get("records");
            // the camera's picture, and the vision result drawn on it (by robot-business, from its own address)
            assertEquals(2, files.size(), files.toString());
            String picture = ((String) files.get(0).get("path")).replaceFirst("^https?://[^/]+/", "");
            assertTrue(new File(checkPath, picture).isFile(), picture);
            assertTrue(((String) files.get(1).get("name")).endsWith("_draw.jpg"), files.toString());
        }
    }
}
