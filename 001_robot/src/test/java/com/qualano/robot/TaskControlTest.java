/*
 * Starts jobB through the business service, waits for its new record and for awaitMoving, then
 * changes the run's status through taskControl or the robot-change-task-status topic. It then
 * polls the record until the wanted status shows, where "1" is running, "2" paused and "3"
 * finished.
 */
package com.qualano.robot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.qualano.robot.dto.RobotChangeTaskStatusDto;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * POST /business/taskControl pauses, resumes and finishes a running inspection, and the
 * robot-change-task-status topic applies the status it carries.
 */
class TaskControlTest extends PatrolJobFixture {

    @Test
    void pausedInspectionResumesWhereItStoppedAndFinishEndsIt() throws Exception {
        Map<String, Object> running = start(jobB);
        awaitMoving();
        // Control 1 pauses: the record turns "2" and the robot's taskStatus leaves 1.
        assertEquals(200, control(running.get("id"), null, 1).getCode());
        awaitStatus(running.get("id"), "2", 30);
        assertNotEquals(1, await(10, () -> state(SN).get("taskStatus"), s -> !same(s, 1)), "the robot's queue is stopped");

        // Control 2 resumes the run. finishNum 2 and omitNum 0 then show the two points were each
        // checked once in all, not again after the pause.
        assertEquals(200, control(running.get("id"), null, 2).getCode());
        Map<String, Object> done = awaitStatus(running.get("id"), "3", 120);
        assertEquals(List.of(2, 0), List.of(done.get("finishNum"), done.get("omitNum")), "both points checked once in all");

        Map<String, Object> next = start(jobB);
        awaitMoving();
        // Control 3 ends the run and sets the robot's workStatus back to "0".
        assertEquals(200, control(next.get("id"), null, 3).getCode());
        assertEquals("任务结束：doTaskStatusChange-3,任务结束", awaitStatus(next.get("id"), "3", 30).get("remark"));
        assertEquals("0", http.postForObject(DS + "/robotManagement/findByRobotSn?robotSn=" + SN, null, Map.class).get("workStatus"));
    }

    @Test
    void statusTopicAppliesTheStatusItCarries() throws Exception {
        Map<String, Object> running = start(jobB);
        awaitMoving();
        RobotChangeTaskStatusDto dto = new RobotChangeTaskStatusDto();
        dto.setRobotSn(SN);
        dto.setCheckRecordId((Integer) running.get("id"));
        dto.setStatus("2");
        dto.setRemark("paused by topic");
        kafka.sendForgetResult("robot-change-task-status", dto);
        // The remark stored is the one the message carried.
        assertEquals("paused by topic", awaitStatus(running.get("id"), "2", 30).get("remark"));
        dto.setStatus("3");
        dto.setRemark("finished by topic");
        kafka.sendForgetResult("robot-change-task-status", dto);
        Map<String, Object> done = awaitStatus(running.get("id"), "3", 30);
        assertEquals("finished by topic", done.get("remark"));
        assertNotNull(done.get("stopTime"));
    }

    Map<String, Object> start(Integer job) throws InterruptedException {
        // The newest record's id is taken before the start so awaitRecord waits for a newer one.
        Object before = idOf(latest(job));
        assertEquals(200, business.resultObj(job).getCode());
        return awaitRecord(job, before, "1", 30);
    }
}
