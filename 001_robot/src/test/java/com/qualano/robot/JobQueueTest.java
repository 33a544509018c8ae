package com.qualano.robot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualano.robot.dto.AddRepeatTaskDto;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The robot's job queue (Redis REDIS_TASK_WAIT_LIST): jobs added with /business/addRepeatTask
 * run in turn and repeat, the next one started when one ends; /business/deleteRepeatTask takes
 * jobs out; a job queued by /business/startJobWithList runs once.
 */
class JobQueueTest extends PatrolJobFixture {

    @Test
    void repeatedJobsRunInTurnUntilTakenOutOrForcedToStop() throws Exception {
        Object a0 = idOf(latest(jobA));
        Object b0 = idOf(latest(jobB));
        AddRepeatTaskDto dto = new AddRepeatTaskDto();
        dto.setRobotSn(SN);
        dto.setTaskIds(jobA + "," + jobB);
        dto.setCycle(1);
        assertEquals(200, business.addRepeatTask(dto).getCode());
        assertEquals(List.of(jobA, jobB, 0), queue());

        awaitRecord(jobA, a0, "3", 120);
        Map<String, Object> b = awaitRecord(jobB, b0, "1", 30);
        assertEquals(List.of(jobA, jobB, 1), await(10, this::queue, q -> q.get(2).equals(1)), "B is the current job once A has ended");

        // A, before the current job, leaves the queue; B stays current and starts again when it ends
        assertEquals(200, business.deleteRepeatTask(SN, String.valueOf(jobA)).getCode());
        assertEquals(List.of(jobB, 0), queue());
        awaitStatus(b.get("id"), "3", 120);
        Map<String, Object> again = awaitRecord(jobB, b.get("id"), "1", 30);
        assertEquals(List.of(jobB, 0), queue());

        // force-stop (4) through /business/taskControl empties the queue and ends the running record
        awaitMoving();
        assertEquals(200, control(null, (Integer) record(again.get("id")).get("taskId"), 4).getCode());
        assertEquals(List.of(-1), queue());
        Map<String, Object> stopped = awaitStatus(again.get("id"), "3", 30);
        assertTrue(String.valueOf(stopped.get("remark")).contains("强制结束任务"), stopped.toString());
    }

    @Test
    void aJobQueuedToWaitRunsOnceAndLeavesTheQueue() throws Exception {
        Object b0 = idOf(latest(jobB));
        assertEquals(200, business.startJobWithList(jobB).getCode());
        assertEquals(List.of(jobB, 0), queue());
        awaitRecord(jobB, b0, "3", 120);
        assertEquals(List.of(-1), await(10, this::queue, q -> q.size() == 1), "the run-once entry is dropped when it ends");
    }
}
