/*
 * Runs inspection jobs for robot TRN-J1 and checks what they leave behind. The first test sets the
 * panel switch to ground and runs the DynamicCheck and CtrlJakaArm steps. It then expects a
 * finished record, the switch at far, a normal item, a new noise warning pointing at a .wav file,
 * and the robot's scheduled future cancelled. The second test gives the arm a target the vision
 * cannot find and expects an alarm item.
 */
package com.qualano.robot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualano.robot.util.RobotPatrolUtil;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * DynamicCheck and CtrlJakaArm: while the Jaka arm turns a panel switch to its standard
 * position and records it, the dynamic check records the camera (robot-camera) over and over and
 * warns when the voice service hears noise in the recording's sound.
 */
class DynamicAndJakaArmCheckTest extends TransportArmCheckFixture {

    static final String SN = "TRN-J1";
    static final String NOISE = "动态声音检测异常告警";

    @BeforeAll
    static void armRobot() {
        robot(SN, "3", "1");
    }

    static String switchState() {
        return (String) http.postForObject(HOSTS + "/jakaVision/get_status", m("type", "switch1", "index", 0), Map.class).get("status");
    }

    @Test
    void theArmTurnsTheSwitchToItsStandardWhileTheDynamicCheckWarnsOfNoise() throws Exception {
        // The switch starts at ground, so a later far can only come from the arm turning it.
        http.postForObject(HOSTS + "/jakaVision/state?type=switch1&index=0&status=ground", null, Map.class);
        Integer panel = pos("TRN-panel", "1", 2, 2);
        Integer meter = meter("switch1-1", 2, panel, "1", "远方", "0");
        // The count is taken before the start, so the size check below passes only on a warning
        // raised during this run.
        int noiseBefore = warnings(SN, NOISE).size();
        Object before = latestRecord(SN).get("id");
        start(SN, inspectionJob(SN, panel, meter), "DynamicCheck", "CtrlJakaArm");

        Map<String, Object> record = finishedRecord(SN, before, 60);
        assertEquals("3", record.get("status"));
        assertEquals("far", switchState());
        // The item can appear after the record finishes, so it is polled for up to 10 s until the
        // list is non-empty.
        Map<String, Object> item = await(10, () -> items(record.get("id")), i -> !i.isEmpty()).get(0);
        assertEquals("检测正常", item.get("checkValue"));
        assertEquals("远方", item.get("standardValue"));
        List<Map<String, Object>> noise = warnings(SN, NOISE);
        assertTrue(noise.size() > noiseBefore, noise.toString());
        assertTrue(((String) noise.get(0).get("path")).endsWith(".wav"), noise.toString());
        // The future kept for SN must be cancelled within 5 s of the record finishing.
        assertTrue(await(5, () -> RobotPatrolUtil.ROBOT_SCHEDULED_FUTURE.get(SN).isCancelled(), c -> c));
    }

    @Test
    void aTargetTheArmVisionCannotFindStopsTheJobWithAnAlarmRecord() throws Exception {
        Integer panel = pos("TRN-panel", "1", 2, 2);
        // "-" names no target the vision service can find
        Integer meter = meter("-", 2, panel, "1", "远方", "0");
        Object before = latestRecord(SN).get("id");
        start(SN, inspectionJob(SN, panel, meter), "CtrlJakaArm");

        Map<String, Object> record = finishedRecord(SN, before, 30);
        assertEquals("任务结束：doTaskStatusChange-3,任务结束", record.get("remark"));
        Map<String, Object> item = await(10, () -> items(record.get("id")), i -> !i.isEmpty()).get(0);
        // The item holds this check value instead of a reading, and its warmingStatus of 1 marks
        // it as an alarm.
        assertEquals("未找到目标", item.get("checkValue"));
        assertEquals("1", item.get("warmingStatus"));
    }
}
