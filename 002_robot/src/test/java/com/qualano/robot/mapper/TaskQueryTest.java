/*
 * Runs the patrol task queries by calling controllers and services directly on rows saved by the
 * helpers. Saving a task also creates its checks and its scheduled jobs, and updating it must keep
 * running jobs while replacing unstarted jobs and checks. Other cases cover task-type tree
 * nesting, per-day warning counts and read-all by org, and finding robot patrol steps through
 * their nextStep chain. Rows carry the inherited org value, and the expected totals rely on that
 * org filter.
 */
package com.qualano.robot.mapper;

import cn.hutool.core.date.DateUtil;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.qualano.robot.controller.*;
import com.qualano.robot.dto.zm.WarningRecordCountDto;
import com.qualano.robot.entity.*;
import com.qualano.robot.service.PatrolTaskCheckService;
import com.qualano.robot.service.QuartzJobService;
import com.qualano.robot.service.SysWarningRecordService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.*;

/** Patrol tasks and their jobs, the task-type tree, warnings and patrol steps. */
class TaskQueryTest extends QueryTestBase {
    @Autowired PatrolTaskController tasks;
    @Autowired PatrolTaskCheckService checks;
    @Autowired QuartzJobController jobs;
    @Autowired QuartzJobService jobService;
    @Autowired PatrolTaskTypeController taskTypes;
    @Autowired SysWarningRecordController warnings;
    @Autowired SysWarningRecordService warningService;
    @Autowired RobotPatrolStepController steps;

    @Test
    void taskUpdateReplacesChecksAndUnstartedJobs() {
        // Midnight two days ahead keeps every generated job in the future. Over the three-day
        // window, the expected count is three daily jobs.
        Date start = DateUtil.offsetDay(DateUtil.beginOfDay(new Date()), 2);
        PatrolTask task = new PatrolTask();
        task.setTaskName("daily" + org);
        task.setRobotSn("SN" + org);
        task.setRepeatType(PatrolTask.REPEAT_TYPE_EVERY_DAY);
        task.setStartTime(start);
        task.setEndTime(DateUtil.offsetDay(start, 3));
        task.setOrgCode(org);
        task.setVersion(1);
        task.setCheckList(List.of(check(5), check(6)));
        tasks.add(task);
        assertEquals(3, jobsOf(task, null).size());
        assertEquals(2, checks.count(new QueryWrapper<PatrolTaskCheck>().eq("patrol_task_id", task.getId())));

        // One job is marked running before the update, and it must come through untouched.
        QuartzJob running = jobsOf(task, null).get(0);
        running.setJobStatus(QuartzJob.JOB_STATUS_RUNNING);
        jobService.updateById(running);
        // The window shrinks to two days. The test expects two new unstarted jobs plus the running
        // one, and the check list replaced with 7 alone.
        task.setEndTime(DateUtil.offsetDay(start, 2));
        task.setCheckList(List.of(check(7)));
        tasks.update(task);
        assertEquals(2, jobsOf(task, QuartzJob.JOB_STATUS_NO_START).size());
        assertEquals(List.of(running.getId()), jobsOf(task, QuartzJob.JOB_STATUS_RUNNING).stream().map(QuartzJob::getId).collect(Collectors.toList()));
        assertEquals(List.of(7), checks.list(new QueryWrapper<PatrolTaskCheck>().eq("patrol_task_id", task.getId()))
                .stream().map(PatrolTaskCheck::getCheckId).collect(Collectors.toList()));

        QuartzJob later = new QuartzJob();
        later.setTaskId(task.getId());
        later.setStartDate(DateUtil.offsetHour(start, 1));
        // The start-date filter narrows the task's jobs to one.
        assertEquals(1, jobs.findByModelPage(1, 10, later).getTotal());
        // The task now spans start to start+2 days. A window from +1 to +5 finds it, but a window
        // starting at +3, after its end, finds nothing.
        PatrolTask window = new PatrolTask();
        window.setOrgCode(org);
        window.setStartTime(DateUtil.offsetDay(start, 1));
        window.setEndTime(DateUtil.offsetDay(start, 5));
        assertEquals(1, tasks.findByModelPage(1, 10, window).getTotal());
        window.setStartTime(DateUtil.offsetDay(start, 3));
        assertEquals(0, tasks.findByModelPage(1, 10, window).getTotal());
    }

    @Test
    void taskTypeTreeNestsByParentAndLevel() {
        // A root of another org is added too, and the tree for this org must contain only root,
        // nested with child and then grandchild.
        PatrolTaskType root = taskType(null, org), child = taskType(root.getId(), org);
        PatrolTaskType grandchild = taskType(child.getId(), org);
        taskType(null, "other" + org);
        List<PatrolTaskType> tree = (List<PatrolTaskType>) taskTypes.getTaskTypeTree(org).getData();
        assertEquals(List.of(root.getId()), tree.stream().map(PatrolTaskType::getId).collect(Collectors.toList()));
        PatrolTaskType childNode = tree.get(0).getChildrens().get(0);
        assertEquals(child.getId(), childNode.getId());
        assertEquals(grandchild.getId(), childNode.getChildrens().get(0).getId());
    }

    @Test
    void warningsCountPerDayAndReadAllByOrg() {
        // Two warnings fall on 2099-01-01 and 2099-01-02 in this org, and one more on 2099-01-02
        // in another org. The last falls just before the start date. countByDate takes no org, so
        // day 2 counts 2; the earlier one is left out.
        warning("2099-01-01 10:00:00", org);
        warning("2099-01-02 08:00:00", org);
        warning("2099-01-02 23:00:00", "other" + org);
        warning("2098-12-31 23:59:59", org);
        List<WarningRecordCountDto> perDay = warningService.countByDate("2099-01-01 00:00:00");
        assertEquals(List.of("2099-01-01:1", "2099-01-02:2"),
                perDay.stream().map(d -> d.getDate() + ":" + d.getCount()).collect(Collectors.toList()));

        SysWarningRecord unread = new SysWarningRecord();
        unread.setOrgCode(org);
        unread.setStatus("0");
        // The unread count includes the 2098 warning, since this filter has no date.
        assertEquals(3, warnings.findByModelPage(1, 2, unread).getTotal());
        // readAll marks the org's three warnings and returns that count. The other org's warning
        // stays unread.
        assertEquals(3, warnings.readAll("bob", org).getData());
        assertEquals(0, warnings.findByModelPage(1, 2, unread).getTotal());
        unread.setOrgCode("other" + org);
        assertEquals(1, warnings.findByModelPage(1, 2, unread).getTotal());
    }

    @Test
    void patrolStepsFoundByNextStepAndByRecordStatus() {
        // The chain is built backwards: first's nextStep is set once second's uuid exists.
        // findByLastUUid finds the step whose nextStep equals the given uuid, so it gives first
        // for second and null for first.
        RobotPatrolStep first = step(null, RobotPatrolStep.STATUS_NORMAL);
        RobotPatrolStep second = step(first, RobotPatrolStep.STATUS_NEVER);
        assertEquals(first.getUuid(), steps.findByLastUUid(second.getUuid()).getUuid());
        assertNull(steps.findByLastUUid(first.getUuid()));
        // Both steps share one check record, and the status picks out second.
        assertEquals(second.getUuid(), steps.findByCheckRecordAndStatus(second.getCheckRecordId(), RobotPatrolStep.STATUS_NEVER).getUuid());
    }

    private PatrolTaskCheck check(int checkId) {
        PatrolTaskCheck c = new PatrolTaskCheck();
        c.setCheckId(checkId);
        return c;
    }

    /**
     * A null status leaves the status unfiltered, which is how the first count sees all three
     * jobs.
     */
    private List<QuartzJob> jobsOf(PatrolTask task, String status) {
        QuartzJob filter = new QuartzJob();
        filter.setTaskId(task.getId());
        filter.setJobStatus(status);
        return jobs.findByModel(filter);
    }

    private PatrolTaskType taskType(Integer parentId, String orgCode) {
        PatrolTaskType t = new PatrolTaskType();
        t.setParentId(parentId);
        t.setOrgCode(orgCode);
        t.setVersion(1);
        taskTypes.add(t);
        return t;
    }

    private void warning(String time, String orgCode) {
        SysWarningRecord w = new SysWarningRecord();
        w.setRobotSn("SN" + org);
        w.setStatus("0");
        w.setOrgCode(orgCode);
        w.setWarningTime(DateUtil.parse(time));
        w.setVersion(1);
        warnings.add(w);
    }

    private RobotPatrolStep step(RobotPatrolStep previous, Integer status) {
        RobotPatrolStep s = new RobotPatrolStep();
        // Every step built here shares this check record id, derived from org.
        s.setCheckRecordId(Math.abs(org.hashCode()));
        s.setStatus(status);
        // addPatrol must fill the uuid that the chain and lookups use.
        steps.addPatrol(s);
        if (previous != null) {
            previous.setNextStep(s.getUuid());
            steps.update(previous);
        }
        return s;
    }
}
