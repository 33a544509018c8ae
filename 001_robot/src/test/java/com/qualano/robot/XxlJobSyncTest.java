/*
 * Checks that QuartzJob changes sent on the Kafka topic are mirrored on the job admin, whose state
 * is read back over HTTP. The single test walks one stored job through the codes in order: add
 * with a cleared admin id, update cron and status, stop, start, remove. Each step polls the admin
 * with await for up to 30 seconds, since the message is handled asynchronously. quartzJob()
 * reloads the stored job so that each send carries its current state, including the admin id
 * written back after the add.
 */
package com.qualano.robot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.qualano.robot.dto.ChangeXxlJobStatusDto;
import com.qualano.robot.entity.QuartzJob;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The robot-quart-change-info topic keeps xxl-job-admin in step with a QuartzJob: 0 adds the job
 * (its new id stored in robot-datasource) or updates its cron, and starts or stops it after the
 * job's status; 1 starts, 2 stops, 3 removes it.
 */
class XxlJobSyncTest extends PatrolJobFixture {

    @Test
    void quartzJobChangesAreMirroredOnTheAdmin() throws Exception {
        QuartzJob job = quartzJob();
        Integer before = job.getXxlJobId();
        // Clearing the admin id puts code 0 on its add path. The await then waits for a stored id
        // that is non-null and differs from the previous one.
        job.setXxlJobId(null);
        job.setJobStatus(QuartzJob.JOB_STATUS_NO_START);
        job.setCronExpression("0 0 3 * * ?");
        send(job, 0);
        Integer xxlId = await(30, () -> quartzJob().getXxlJobId(), id -> id != null && !id.equals(before));
        assertNotNull(xxlId, "the admin's id is stored on the QuartzJob");
        Map<String, Object> added = adminJob(xxlId);
        // The added admin job carries the InspectionTask handler, the QuartzJob id as its
        // parameter and the cron as its schedule. Its trigger status is 0 because the job was sent
        // as not started.
        assertEquals(List.of("InspectionTask", String.valueOf(jobA), "0 0 3 * * ?", 0),
                List.of(added.get("executorHandler"), added.get("executorParam"), added.get("scheduleConf"), added.get("triggerStatus")));

        QuartzJob changed = quartzJob();
        changed.setCronExpression("0 30 4 * * ?");
        changed.setJobStatus(QuartzJob.JOB_STATUS_RUNNING);
        send(changed, 0);
        // Only the trigger status is waited on. The cron is compared once that status has switched
        // to 1.
        assertEquals(List.of("0 30 4 * * ?", 1), await(30, () -> List.of(adminJob(xxlId).get("scheduleConf"), adminJob(xxlId).get("triggerStatus")),
                v -> v.get(1).equals(1)), "cron updated and started");
        send(changed, 2);
        assertEquals(0, await(30, () -> adminJob(xxlId).get("triggerStatus"), s -> s.equals(0)), "stopped");
        send(changed, 1);
        assertEquals(1, await(30, () -> adminJob(xxlId).get("triggerStatus"), s -> s.equals(1)), "started");
        send(changed, 3);
        // Removal is seen when adminJob finds no job with the id and answers null.
        assertNull(await(30, () -> adminJob(xxlId), j -> j == null), "removed");
    }

    static QuartzJob quartzJob() {
        return http.getForObject(DS + "/quartzJob/findById?id=" + jobA, QuartzJob.class);
    }

    void send(QuartzJob job, int status) {
        ChangeXxlJobStatusDto dto = new ChangeXxlJobStatusDto();
        dto.setQuartzJob(job);
        dto.setStatus(status);
        kafka.sendForgetResult("robot-quart-change-info", dto);
    }

    static Map<String, Object> adminJob(Integer id) {
        // Scans the jobs list of the admin state for the entry with this id. It returns null when
        // none matches, which the removal step relies on.
        return ((List<Map<String, Object>>) http.getForObject(HOSTS + "/xxl/state", Map.class).get("jobs")).stream()
                .filter(j -> id.equals(j.get("id"))).findFirst().orElse(null);
    }
}
