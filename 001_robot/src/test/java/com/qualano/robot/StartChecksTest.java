/*
 * Calls prepareForJob directly, with robot and job objects the test changes in memory, and asserts
 * on the refusal message or on code 200. The first test goes through the refusals in turn and
 * undoes each cause before the next, since an earlier refusal would hide a later one. The other
 * tests cover the scheduled-start day window and existing check records.
 */
package com.qualano.robot;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.hutool.core.date.DateUtil;

import com.qualano.robot.component.ResultObj;
import com.qualano.robot.constants.BussinessConstants;
import com.qualano.robot.entity.QuartzJob;
import com.qualano.robot.entity.RobotManagement;
import com.qualano.robot.service.QuartzJobService;
import com.qualano.robot.service.RobotBusinessService;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The checks every inspection start passes first (RobotBusinessServiceImpl.prepareForJob).
 */
class StartChecksTest extends PatrolJobFixture {

    @Autowired
    RobotBusinessService service;
    @Autowired
    QuartzJobService jobs;

    @Test
    void robotStatesThatRefuseAStart() throws Exception {
        QuartzJob job = jobs.findById(jobA);
        // Online "-1", online "0" and work "1" are each tried with the other field allowed. The
        // messages follow the same order as the calls.
        assertEquals(List.of("机器人被禁用,无法进行操作", "机器人不在线,无法进行操作", "机器人正在巡检中,无法进行操作"),
                List.of(refusal(job, "-1", "0"), refusal(job, "0", "0"), refusal(job, "1", "1")));
        power(25);
        // Power 25 is below the patrol threshold 30. It is set back to 100 before the next check.
        assertEquals("机器人电量低于设定阈值，本次任务不执行", refusal(job, "1", "0"), "under the patrol threshold, 30");
        power(100);
        BussinessConstants.ROBOT_CHARGE_FLAG_MAP.put(SN, true);
        assertEquals("前往自主充电中，请稍后操作", refusal(job, "1", "0"));
        BussinessConstants.ROBOT_CHARGE_FLAG_MAP.remove(SN);
        // Earlier warnings with this title are removed so the await only sees the one this start
        // sends.
        deleteWarnings(SN, "任务启动告警");
        redis.set("business:isInitPos:" + SN, false);
        assertEquals("机器人未设置初始位置", refusal(job, "1", "0"));
        List<Map<String, Object>> warnings = await(30, () -> openWarnings(SN, "任务启动告警"), w -> !w.isEmpty());
        assertEquals("未设置初始位置,不启动任务", warnings.isEmpty() ? null : warnings.get(0).get("content"), "the warning sent on robot-warning-message is written");
        redis.del("business:isInitPos:" + SN);
        // With the key cleared the job may start, so null shows every earlier cause is undone.
        assertEquals(null, refusal(job, "1", "0"));
    }

    @Test
    void theDayWindowBindsScheduledStartsOnly() {
        QuartzJob job = jobs.findById(jobA);
        RobotManagement robot = robots.findByRobotSn(SN);
        // The setters change only this object and nothing is stored. hasCondition 1 turns the
        // window on.
        job.setHasCondition(1);
        job.setDayStartTime(DateUtil.offsetHour(new Date(), 1));
        job.setDayEndTime(DateUtil.offsetHour(new Date(), 2));
        // A window from now+1h to now+2h refuses a scheduled start (true) but not a manual one
        // (false).
        assertEquals("不在定时任务约束时间内", service.prepareForJob(job, robot, true).getMsg());
        assertEquals(200, service.prepareForJob(job, robot, false).getCode());
        // a start later in the day than the end is a window across midnight
        job.setDayStartTime(DateUtil.offsetHour(new Date(), -1));
        job.setDayEndTime(DateUtil.offsetHour(new Date(), -2));
        // At 10:00, a start of 09:00 and an end of 08:00 give a window from 09:00 to 08:00 the
        // next day, which holds 10:00.
        assertEquals(200, service.prepareForJob(job, robot, true).getCode());
    }

    @Test
    void aStartEndsPausedRecordsAndIsRefusedWhileOneRuns() throws Exception {
        QuartzJob job = jobs.findById(jobA);
        RobotManagement robot = robots.findByRobotSn(SN);
        Object paused = id(post("checkRecord/add", m("robotSn", SN, "jobId", jobA, "taskId", job.getTaskId(), "status", "2", "orgCode", "PTL", "version", 0)));
        // A paused record (status 2) does not block the start, which ends it.
        assertEquals(200, service.prepareForJob(job, robot, false).getCode());
        Map<String, Object> ended = record(paused);
        assertEquals(List.of("3", "任务暂停，新启动任务后停止本任务"), List.of(ended.get("status"), ended.get("remark")));

        post("checkRecord/add", m("robotSn", SN, "jobId", jobA, "taskId", job.getTaskId(), "status", "1", "orgCode", "PTL", "version", 0));
        assertEquals("有正在进行的任务，请停止任务", service.prepareForJob(job, robot, false).getMsg());
    }

    /** The message of a refused start, or null when it may start. */
    String refusal(QuartzJob job, String online, String work) {
        // The robot is read fresh on each call, so statuses set by an earlier call do not carry
        // over.
        RobotManagement robot = robots.findByRobotSn(SN);
        robot.setOnlineStatus(online);
        robot.setWorkStatus(work);
        ResultObj result = service.prepareForJob(job, robot, false);
        return result.getCode() == 200 ? null : result.getMsg();
    }

    static void power(double power) {
        http.postForObject(HOSTS + "/robotCtrl/sim?robotSn=" + SN + "&power=" + power, null, Map.class);
    }
}
