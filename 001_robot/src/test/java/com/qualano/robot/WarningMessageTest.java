package com.qualano.robot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualano.robot.constants.BussinessConstants;
import com.qualano.robot.util.RobotPatrolUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The robot-warning-message topic: a warning is written once in ten minutes with a camera photo and
 * a picture of the robot's position on its map; the stop titles end the patrol and stop the robot
 * and (unless a hard emergency stop) all its jobs; a lost location switches auto-charge off.
 */
class WarningMessageTest extends RobotEventFixture {

    void warn(String title, String content) {
        http.postForObject(HOSTS + "/robotCtrl/sim?robotSn={sn}&warning={title}&content={content}", null, Map.class, SN, title, content);
    }

    @Test
    void warningIsWrittenOnceWithPhotoAndPositionPicture() throws Exception {
        reset(SN, "P2");
        deleteWarnings(SN, "电池温度告警");
        warn("电池温度告警", "45度");
        List<Map<String, Object>> written = await(15, () -> openWarnings(SN, "电池温度告警"), w -> !w.isEmpty());
        assertEquals(1, written.size());
        assertNotNull(written.get(0).get("path"));
        String picture = (String) written.get(0).get("pathOther");
        assertTrue(new File(checkPath, picture.substring(picture.indexOf("warning"))).isFile(), picture);
        warn("电池温度告警", "46度");
        Thread.sleep(3000);
        assertEquals(1, openWarnings(SN, "电池温度告警").size());
    }

    @Test
    void stopTitlesEndThePatrolAndStopJobsUnlessHardStop() throws Exception {
        reset(SN, "P1");
        Object job = job(SN, "1").get("id");
        Integer record = runningRecord(SN);
        RobotPatrolUtil.ROBOT_PATROLLED_EVENT_DATA.put(SN, patrol(SN, record));
        warn("急停状态告警", "软急停");
        assertEquals(List.of("3", "0"), await(15, () -> List.of(record(record).get("status"), jobStatus(job)), v -> v.equals(List.of("3", "0"))));
        assertEquals("急停状态告警,停止任务", record(record).get("remark"));

        job(SN, "1");
        warn("定位丢失告警", "硬急停");
        assertEquals(true, await(15, () -> BussinessConstants.ROBOT_CANCEL_AUTO_CHARGE_FLAG_MAP.get(SN), Boolean.TRUE::equals));
        assertEquals("1", jobStatus(job));
        job(SN, "0");
        reset(SN, "P1");
    }
}
