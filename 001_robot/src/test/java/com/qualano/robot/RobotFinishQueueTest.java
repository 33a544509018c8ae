/*
 * Checks how robot-business moves the EVT wheel robot: how it splits a route into queues, what it
 * does at door, lift and QR charge points, how handlePos treats single points, and how a fault, a
 * finished step or a failed transport order ends a check record. Each test starts from reset,
 * drives the service directly or through Kafka and published events, then polls the simulated
 * hosts and robot-datasource with await. Static flags a test sets are put back in finally, so
 * later tests see their defaults.
 */
package com.qualano.robot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualano.robot.config.HkAgvConfig;
import com.qualano.robot.constants.BussinessConstants;
import com.qualano.robot.constants.ProjectConstants;
import com.qualano.robot.entity.RobotMapPos;
import com.qualano.robot.model.PatrolledEvent;
import com.qualano.robot.service.PathPlanService;
import com.qualano.robot.util.RobotPatrolUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;

/**
 * What robot-business does when the robot reports a queue finished (robot-finish-2d-QUEUE,
 * by the type of the point reached), a step finished (robot-finish-step) or a transport order
 * done (robot-do-task-result-trans), and how it splits a route into queues.
 */
class RobotFinishQueueTest extends RobotEventFixture {

    @Autowired
    PathPlanService pathPlan;
    @Autowired
    HkAgvConfig hkAgv;
    /**
     * Publishes a PatrolledEvent straight to the application, as a running patrol would, with no
     * start through the job checks.
     */
    @Autowired
    ApplicationEventPublisher events;

    /** The robot's queues as mode:codes. */
    static List<String> queues() {
        List<String> queues = new ArrayList<>();
        // Each queue maps a mode to its points, and every entry becomes mode:codes joined by
        // commas. For example, mode 3 over P2 reads 3:EVT-P2, and an empty list reads 3:. The
        // robot must have queues, or get(SN) is null and forEach throws.
        BussinessConstants.ROBOT_TRACE_QRCODE_QUEUE_MAP.get(SN).forEach(q -> q.forEach((mode, list) ->
                queues.add(mode + ":" + list.stream().map(RobotMapPos::getCode).reduce((a, b) -> a + "," + b).orElse(""))));
        return queues;
    }

    @Test
    void routeSplitsAtStationPointsAndNavTypes() throws Exception {
        reset(SN, "P1");
        pathPlan.generatePath(robots.findByRobotSn(SN), posId("D12"));
        assertEquals(List.of("3:EVT-P2", "3:EVT-D9", "3:EVT-D12"), queues());
        reset(SN, "P2");
        // of the two charge points, CH (2,0) is nearer to P2 (1,0) than QR (0,-1)
        assertEquals("EVT-CH", pathPlan.findNearTargetPosType(robots.findByRobotSn(SN), "2").getCode());
        pathPlan.generatePath(robots.findByRobotSn(SN), posId("QR"));
        // The route from P2 to QR passes P1. QR's code is 74020, as the fixture sets it, so its
        // queue reads 5:74020.
        assertEquals(List.of("3:EVT-P1", "5:74020"), queues());
    }

    @Test
    void doorPointsOpenAndSlowDownThenClose() throws Exception {
        reset(SN, "P2");
        // All limits are zeroed first, so a trace limit read later comes from this run and not an
        // earlier test.
        http.getForObject(HOSTS + "/robotCtrl/setTraceLimitSpeed?robotSn=" + SN + "&linearX=0&linearY=0&linearZ=0&angularX=0&angularY=0&angularZ=0", Map.class);
        ProjectConstants.isJXGYLD = true;
        try {
            business.goStation(SN, posId("D12"));
            // The first check is made at the door: trace 0.3 with door 71 open (1). The second is
            // made after the door: trace back at 1.0, the door closed, and the robot at D12's y of
            // 2.0.
            assertEquals(List.of(0.3, 1), await(30, () -> List.of(trace(), door(71)), v -> v.equals(List.of(0.3, 1))));
            assertEquals(List.of(1.0, 0, 2.0), await(30, () -> List.of(trace(), door(71), state(SN).get("y")), v -> v.equals(List.of(1.0, 0, 2.0))));
        } finally {
            ProjectConstants.isJXGYLD = false;
        }
    }

    /** The trace speed limit the robot was given, to one decimal. */
    static double trace() {
        // Takes the first traceLimit entry to one decimal. For example, 0.2999 gives round(2.999)
        // = 3, then 3 / 10.0 = 0.3, so small float drift does not fail the equality checks.
        return Math.round(((Number) ((List<?>) settings(SN).get("traceLimit")).get(0)).doubleValue() * 10) / 10.0;
    }

    static Object door(int doorSn) {
        return http.getForObject(HOSTS + "/robotCtrl/getMultiDoorSwitch?robotSn=" + SN + "&doorSn=" + doorSn, Map.class).get("data");
    }

    @Test
    void liftOutsidePointCallsTheCarAndInsidePointSendsTheFloor() throws Exception {
        reset(SN, "P1");
        business.goStation(SN, posId("L6"));
        assertEquals(1.5, await(40, () -> state(SN).get("y"), y -> y.equals(1.5)));
        assertEquals(1, settings(SN).get("elevator"));
        Map<?, ?> lift = await(20, () -> (Map<?, ?>) http.getForObject(HOSTS + "/robotCtrl/getLiftStatus?hostIp=127.0.7.2", Map.class).get("data"),
                l -> l.get("currentFloor").equals(2));
        assertEquals(2, lift.get("currentFloor"));
        reset(SN, "P1");
        assertEquals(0, settings(SN).get("elevator"));
    }

    @Test
    void qrChargePointLocatesAgainBeforeCharging() throws Exception {
        reset(SN, "P1");
        business.goCharge(SN, 1);
        // 4 and 6 are the charge values that reset treats as docked. Yaw is compared by absolute
        // value, so either +π or −π passes.
        assertTrue(Set.of(4, 6).contains(await(50, () -> state(SN).get("charge"), c -> c.equals(4) || c.equals(6))));
        assertEquals(74020, settings(SN).get("loc2ndCode"));
        assertEquals(Math.PI, Math.abs(((Number) state(SN).get("yaw")).doubleValue()), 0.01);
    }

    @Test
    void doorPairAndHkTrafficDependOnTheLastPointReached() throws Exception {
        reset(SN, "P1");
        PatrolledEvent event = patrol(SN, null);
        // The points come from point(), with only type and door set. After type 7, lidar reads 0
        // and door 72 reads 1; after type 8, lidar reads 1.
        pathPlan.handlePos(event, List.of(point("7", "72")));
        assertEquals(List.of(0, 1), List.of(state(SN).get("lidar"), door(72)));
        pathPlan.handlePos(event, List.of(point("8", "72")));
        assertEquals(1, state(SN).get("lidar"));
        ProjectConstants.isNDSDJXB = true;
        hkAgv.setEnable(true);
        try {
            // With both flags on, a type 12 point makes the robot hold traffic area EVT-T, so the
            // other AGV is refused ("1"). After a type 13 point the other AGV is granted ("0"),
            // and leave then frees the area.
            pathPlan.handlePos(event, List.of(point("12", "EVT-T")));
            assertEquals("1", traffic("apply"));
            pathPlan.handlePos(event, List.of(point("13", "EVT-T")));
            assertEquals("0", traffic("apply"));
            traffic("leave");
        } finally {
            ProjectConstants.isNDSDJXB = false;
            hkAgv.setEnable(false);
        }
    }

    static RobotMapPos point(String type, String doorSn) {
        RobotMapPos pos = new RobotMapPos();
        pos.setType(type);
        pos.setDoorSn(doorSn);
        pos.setPosx(0.0);
        pos.setPosy(0.0);
        pos.setYaw(0.0);
        return pos;
    }

    /** Another AGV's request for the traffic area EVT-T: "0" granted, "1" refused. */
    static Object traffic(String method) {
        return http.postForObject(HOSTS + "/hkAgv/traffic?agvCode=EVT-OTHER&trafficId=EVT-T&method=" + method, null, Map.class).get("code");
    }

    @Test
    void failedQueueStopsAllJobsAndEndsTheRecord() throws Exception {
        reset(SN, "P1");
        // The job is set to status "1" so the stop of all jobs shows as a change to "0".
        Object job = job(SN, "1").get("id");
        Integer record = runningRecord(SN);
        business.goStation(SN, posId("R4"));
        // The record is tied to the event that goStation made, so the fault ends this record.
        RobotPatrolUtil.ROBOT_PATROLLED_EVENT_DATA.get(SN).setCheckRecordId(record);
        await(10, () -> state(SN).get("taskStatus"), s -> s.equals(1));
        hosts("sim?robotSn=" + SN + "&fault=8");
        // Fault 8 ends the record (status 3) with a remark ending in that code, drops the event
        // data, and sets the job status and taskStatus to 0.
        assertEquals("3", await(10, () -> record(record).get("status"), "3"::equals));
        assertTrue(((String) record(record).get("remark")).endsWith("错误码：8"));
        assertNull(RobotPatrolUtil.ROBOT_PATROLLED_EVENT_DATA.get(SN));
        assertEquals("0", jobStatus(job));
        assertEquals(0, state(SN).get("taskStatus"));
    }

    @Test
    void finishedStepMovesThePatrolOnToItsEnd() throws Exception {
        reset(SN, "P2");
        Integer record = runningRecord(SN);
        // Old step data is deleted so the await below only passes on the step this event writes.
        redis.del(SN + ".robot_patrol_step");
        events.publishEvent(patrol(SN, record, "WheelGoTarget", "WheelGoCharge"));
        await(10, () -> redis.hGetAll(SN + ".robot_patrol_step"), step -> step != null && !step.isEmpty());
        // Finishing the first step moves the patrol on to WheelGoCharge, so the record ends with
        // the robot docked.
        kafka.sendForgetResult("robot-finish-step", m("robotSn", SN, "uuid", "EVT"));
        assertEquals("3", await(40, () -> record(record).get("status"), "3"::equals));
        assertTrue(Set.of(4, 6).contains(state(SN).get("charge")));
    }

    @Test
    void failedTransportOrderEndsTheRecordWithItsRemark() throws Exception {
        Integer record = runningRecord(TSN);
        // The transport robot's event is put in by hand and removed at the end.
        RobotPatrolUtil.ROBOT_PATROLLED_EVENT_DATA.put(TSN, patrol(TSN, record));
        kafka.sendForgetResult("robot-do-task-result-trans", m("robotSn", TSN, "checkRecordId", record, "targetPosId", posId("P2"), "action", 1, "resultCode", "FAILED"));
        assertEquals("任务结束：执行失败", await(15, () -> record(record).get("remark"), "任务结束：执行失败"::equals));
        assertEquals("3", record(record).get("status"));
        RobotPatrolUtil.ROBOT_PATROLLED_EVENT_DATA.remove(TSN);
    }
}
