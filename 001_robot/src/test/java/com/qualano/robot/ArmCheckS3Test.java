package com.qualano.robot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * ArmCheck: at a parking point the robot takes each meter's picture (robot-camera), uploads
 * it to S3, has the vision service read it from there by its key, and records the reading against
 * the meter's standard (rule 2: above the standard value alarms), with a warning for an alarm.
 */
class ArmCheckS3Test extends TransportArmCheckFixture {

    static final String SN = "TRN-A1";

    @Test
    void armCheckReadsEachPictureFromS3AndAlarmsAboveTheStandard() throws Exception {
        robot(SN, "3", "1");
        Integer panel = pos("TRN-gauges", "1", 3, 3);
        Integer calm = meter("TRN calm " + RUN, 1, panel, "2", "99", "1");
        Integer hot = meter("TRN hot " + RUN, 1, panel, "2", "50", "1");
        Object before = latestRecord(SN).get("id");
        start(SN, inspectionJob(SN, panel, calm, hot), "ArmCheck");

        Map<String, Object> record = finishedRecord(SN, before, 30);
        List<Map<String, Object>> items = await(15, () -> items(record.get("id")), i -> i.size() == 2);
        Map<Object, Map<String, Object>> byMeter = items.stream().collect(Collectors.toMap(i -> i.get("deviceId"), i -> i));
        // the stand-in picture is mid grey: the vision service reads it from S3 as 65.5 %
        assertEquals("65.50%", byMeter.get(calm).get("checkValue"));
        assertEquals("0", byMeter.get(calm).get("warmingStatus"));
        assertEquals("1", byMeter.get(hot).get("warmingStatus"));
        List<Map<String, Object>> warnings = warnings(SN, "设备检测异常告警");
        assertTrue(warnings.stream().anyMatch(w -> ((String) w.get("content")).startsWith("TRN hot " + RUN)), warnings.toString());
    }
}
