package com.qualano.robot;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.qualano.robot.util.RobotPatrolUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The robot-change-online topic: going offline sets the status and writes one offline warning in ten
 * minutes; coming back with its pose keeps the robot's work, coming back without it ends the
 * patrol, stops the robot's jobs, marks it unpositioned and switches it to its map.
 */
class OnlineOfflineTest extends RobotEventFixture {

    static String onlineStatus() {
        return (String) http.postForObject(DS + "/robotManagement/findByRobotSn?robotSn=" + SN, null, Map.class).get("onlineStatus");
    }

    @Test
    void offlineWarnsOnceAndOnlineRestores() throws Exception {
        deleteWarnings(SN, "机器人离线告警");
        try {
            hosts("sim?robotSn=" + SN + "&online=0");
            assertEquals("0", await(15, OnlineOfflineTest::onlineStatus, "0"::equals));
            assertEquals(1, openWarnings(SN, "机器人离线告警").size());
            hosts("sim?robotSn=" + SN + "&online=0");
            Thread.sleep(3000);
            assertEquals(1, openWarnings(SN, "机器人离线告警").size());
        } finally {
            hosts("sim?robotSn=" + SN + "&online=1");
        }
        assertEquals("1", await(15, OnlineOfflineTest::onlineStatus, "1"::equals));
    }

    @Test
    void backWithoutPoseEndsThePatrolAndStopsTheJobs() throws Exception {
        reset(SN, "P1");
        Object job = job(SN, "1").get("id");
        Integer record = runningRecord(SN);
        http.postForObject(HOSTS + "/robotCtrl/switchMap?robotSn=" + SN, m("mapCode", "EVT-OTHER"), Map.class);
        RobotPatrolUtil.ROBOT_PATROLLED_EVENT_DATA.put(SN, patrol(SN, record));
        try {
            hosts("sim?robotSn=" + SN + "&online=1&hasPos=false");
            assertEquals(List.of("3", "0", false, MAP), await(15, () -> Arrays.asList(record(record).get("status"), jobStatus(job),
                    redis.get("business:isInitPos:" + SN), state(SN).get("mapCode")), v -> v.equals(List.of("3", "0", false, MAP))));
            assertEquals("机器人重新上线获取不到位置信息，关闭任务", record(record).get("remark"));
        } finally {
            redis.del("business:isInitPos:" + SN);
        }
    }
}
