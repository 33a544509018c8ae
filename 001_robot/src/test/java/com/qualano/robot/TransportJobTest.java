package com.qualano.robot;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.qualano.robot.entity.CheckRecord;
import com.qualano.robot.model.RepeatTaskChangeStatus;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Job 12: a transport robot (drive type 5, patrol type 4) carries a TransportTask step by step over
 * robot-do-task-action-trans / robot-do-task-result-trans, and its queue marks the tasks.
 */
class TransportJobTest extends Fixture_i7c {

    static final String SN = "I7C-T1";
    static Integer src, dst;

    @BeforeAll
    static void transportRobot() {
        robot(SN, "5", "4");
        src = pos("I7C-src", "1", 1, 0);
        dst = pos("I7C-dst", "1", 5, 0);
        pos("I7C-standby", "3", 0, 4);
    }

    static Integer task() {
        return id(post("transportTask/add", map("robotSn", SN, "srcPosId", src, "targetPosId", dst, "status", "0", "version", 1)));
    }

    static String status(Integer task) {
        return (String) http.postForObject(DS + "/transportTask/findById?id=" + task, null, Map.class).get("status");
    }

    static Map<String, Object> hostsRobot() {
        return (Map<String, Object>) http.getForObject(HOSTS + "/robotCtrl/state?robotSn=" + SN, Map.class).get("data");
    }

    @Test
    void transportJobFetchesDischargesGoesToStandByAndItsQueuedTaskRunsThenRollsBack() throws Exception {
        Integer task = task();
        var job = job(SN, task);
        queue(SN, 0, 0, job.getId());
        Object before = latestRecord(SN).get("id");
        start(SN, job, "TransPortGoChargeFetch", "TransPortGoChargeDischarge", "TransPortGoStandBy");

        assertEquals("2", await(20, "2"::equals, () -> status(task)));
        Map<String, Object> record = finishedRecord(SN, before, 40);
        assertEquals("3", record.get("status"));
        assertEquals("ROBOT_TRANSPORT", record.get("patrolType"));
        assertEquals("从I7C-src到I7C-dst", record.get("remark"));
        assertEquals("0", await(20, "0"::equals, () -> status(task)));
        List<Map<String, Object>> standBy = http.postForObject(DS + "/robotMapPos/findByModel", map("mapCode", MAP, "type", "3"), List.class);
        assertEquals(standBy.get(0).get("id"), hostsRobot().get("lastPosId"));
    }

    @Test
    void aFailedTransportActionEndsTheTask() throws Exception {
        var job = job(SN, task());
        queue(SN, 0, 0);
        Object before = latestRecord(SN).get("id");
        start(SN, job, "TransPortGoChargeFetch", "TransPortGoChargeDischarge");
        await(20, a -> a != null, () -> hostsRobot().get("action"));
        http.getForObject(HOSTS + "/robotCtrl/transPort/setStopStatus?robotSn=" + SN, String.class);

        Map<String, Object> record = finishedRecord(SN, before, 30);
        assertEquals("任务结束：执行失败", record.get("remark"));
    }

    @Test
    void queueRefreshSetsEarlierTasksToDoLaterOnesWaitingAndTheCurrentOneRunningUnlessPaused() throws Exception {
        Integer first = task(), current = task(), later = task();
        queue(SN, 1, 1, job(SN, first).getId(), job(SN, current).getId(), job(SN, later).getId());
        try {
            events.publishEvent(new RepeatTaskChangeStatus(SN, "4", ""));
            assertEquals("[0, 2, 1]", await(10, "[0, 2, 1]"::equals, () -> List.of(status(first), status(current), status(later)).toString()));
            events.publishEvent(new RepeatTaskChangeStatus(SN, "4", CheckRecord.JOB_STATUS_PAUSE));
            assertEquals("[0, 1, 1]", await(10, "[0, 1, 1]"::equals, () -> List.of(status(first), status(current), status(later)).toString()));
        } finally {
            queue(SN, 0, 0);
        }
    }
}
