package com.qualano.robot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * Job 6: /business/goStation drives the robot to a point, /business/stop halts it on the way, and
 * /business/goCharge sends it to the charge point and docks it (cmd 0 leaves the charger). A point
 * added through robot-datasource after the robot has routed is reached without a restart.
 */
class GoStationChargeStopTest extends RobotEventFixture {

    @Test
    void goToStationStopOnTheWayAndCharge() throws Exception {
        deletePositions("EVT-NEW");
        reset(SN, "CH");
        business.goStation(SN, posId("P2"));
        assertEquals(List.of(1.0, 2), await(15, () -> List.of(state(SN).get("x"), state(SN).get("taskStatus")), v -> v.equals(List.of(1.0, 2))));
        // a point added after that route is reached
        Object added = pos("NEW", 1, -1, "1", "1", "P2", m());
        business.goStation(SN, (Integer) added);
        assertEquals(List.of(1.0, -1.0, 2), await(15, () -> List.of(state(SN).get("x"), state(SN).get("y"), state(SN).get("taskStatus")),
                v -> v.equals(List.of(1.0, -1.0, 2))));
        http.delete(DS + "/robotMapPos/deleteById?id=" + added);

        reset(SN, "CH");
        business.goStation(SN, posId("P1"));
        await(10, () -> state(SN).get("taskStatus"), s -> s.equals(1));
        business.stop(SN);
        Thread.sleep(1000);
        assertEquals(List.of(0, 0, 0), List.of(state(SN).get("taskStatus"), state(SN).get("queueSize"), state(SN).get("navMode")));
        assertTrue(((Number) state(SN).get("x")).doubleValue() > 0);

        business.goCharge(SN, 1);
        assertTrue(Set.of(4, 6).contains(await(30, () -> state(SN).get("charge"), c -> c.equals(4) || c.equals(6))));
        assertEquals(2.0, state(SN).get("x"));
        business.goCharge(SN, 0);
        assertEquals(7, state(SN).get("charge"));
    }
}
