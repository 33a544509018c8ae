/*
 * Drives one transport robot through the service's HTTP endpoints and Spring events, and checks
 * how its transport tasks change status. The static setup registers the robot and three positions
 * once. task() posts a fresh task from the source position to the target position with status 0
 * and version 1, and status(...) reads a task's current status back by id. Each test builds a job
 * for a task, queues it for the robot, and waits on polled values rather than fixed sleeps because
 * the robot acts asynchronously. The queue test empties the queue in finally so that later tests
 * start without its jobs.
 */
package com.qualano.robot;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.qualano.robot.entity.CheckRecord;
import com.qualano.robot.model.RepeatTaskChangeStatus;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A transport robot (drive type 5, patrol type 4) carries a TransportTask step by step over
 * robot-do-task-action-trans / robot-do-task-result-trans, and its queue marks the tasks.
 */
class TransportJobTest extends TransportArmCheckFixture {

    /**
     * Serial number shared by every test here, so the robot, its jobs and its queue are the same
     * across the tests of this class.
     */
    static final String SN = "TRN-T1";
    static Integer src, dst;

    /**
     * Runs once before any test. The first two positions become every task's source and target,
     * and the third, of type 3, is the standby position that the first test expects the robot to
     * end at.
     */
    @BeforeAll
    static void transportRobot() {
        robot(SN, "5", "4");
        src = pos("TRN-src", "1", 1, 0);
        dst = pos("TRN-dst", "1", 5, 0);
        pos("TRN-standby", "3", 0, 4);
    }

    static Integer task() {
        return id(post("transportTask/add", m("robotSn", SN, "srcPosId", src, "targetPosId", dst, "status", "0", "version", 1)));
    }

    /**
     * The status comes from the task row returned by findById, and the cast is needed because the
     * answer is read as a raw Map.
     */
    static String status(Integer task) {
        return (String) http.postForObject(DS + "/transportTask/findById?id=" + task, null, Map.class).get("status");
    }

    @Test
    void transportJobFetchesDischargesGoesToStandByAndItsQueuedTaskRunsThenRollsBack() throws Exception {
        Integer task = task();
        var job = job(SN, task);
        queue(SN, 0, 0, job.getId());
        // Taken before the job starts, so the record this run writes can be told apart from older
        // ones.
        Object before = latestRecord(SN).get("id");
        start(SN, job, "TransPortGoChargeFetch", "TransPortGoChargeDischarge", "TransPortGoStandBy");

        // Status 2 is seen while the steps run. The record then finishes with status 3, and the
        // task goes back to 0 once the robot has gone to standby.
        assertEquals("2", await(20, () -> status(task), "2"::equals));
        Map<String, Object> record = finishedRecord(SN, before, 40);
        assertEquals("3", record.get("status"));
        assertEquals("ROBOT_TRANSPORT", record.get("patrolType"));
        assertEquals("从TRN-src到TRN-dst", record.get("remark"));
        assertEquals("0", await(20, () -> status(task), "0"::equals));
        // The standby position is the first type-3 position on the map, and after the last step
        // the robot's last position must be that one.
        List<Map<String, Object>> standBy = http.postForObject(DS + "/robotMapPos/findByModel", m("mapCode", MAP, "type", "3"), List.class);
        assertEquals(standBy.get(0).get("id"), state(SN).get("lastPosId"));
    }

    @Test
    void aFailedTransportActionEndsTheTask() throws Exception {
        var job = job(SN, task());
        queue(SN, 0, 0);
        Object before = latestRecord(SN).get("id");
        start(SN, job, "TransPortGoChargeFetch", "TransPortGoChargeDischarge");
        // Waits until the robot reports an action, so the stop lands during the transport rather
        // than before it starts.
        await(20, () -> state(SN).get("action"), a -> a != null);
        // Setting the stop status makes the running transport action fail, and the run must then
        // finish with the failure remark.
        http.getForObject(HOSTS + "/robotCtrl/transPort/setStopStatus?robotSn=" + SN, String.class);

        Map<String, Object> record = finishedRecord(SN, before, 30);
        assertEquals("任务结束：执行失败", record.get("remark"));
    }

    @Test
    void queueRefreshSetsEarlierTasksToDoLaterOnesWaitingAndTheCurrentOneRunningUnlessPaused() throws Exception {
        // Earlier, current and later tasks, queued in that order.
        Integer first = task(), current = task(), later = task();
        queue(SN, 1, 1, job(SN, first).getId(), job(SN, current).getId(), job(SN, later).getId());
        try {
            // An empty status refreshes the queue: the earlier task becomes 0, the current one 2
            // (running) and the later one 1 (waiting).
            events.publishEvent(new RepeatTaskChangeStatus(SN, "4", ""));
            assertEquals("[0, 2, 1]", await(10, () -> List.of(status(first), status(current), status(later)).toString(), "[0, 2, 1]"::equals));
            // With the pause status the current task drops to 1 instead of running, and the other
            // two keep their statuses.
            events.publishEvent(new RepeatTaskChangeStatus(SN, "4", CheckRecord.JOB_STATUS_PAUSE));
            assertEquals("[0, 1, 1]", await(10, () -> List.of(status(first), status(current), status(later)).toString(), "[0, 1, 1]"::equals));
        } finally {
            // Empties the queue even when an assertion fails, so the other tests don't see these
            // three jobs.
            queue(SN, 0, 0);
        }
    }
}
