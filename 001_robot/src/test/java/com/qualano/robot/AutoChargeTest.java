package com.qualano.robot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualano.robot.constants.BussinessConstants;
import com.qualano.robot.constants.ProjectConstants;
import com.qualano.robot.listener.KafkaConsumerListener;
import com.qualano.robot.util.RobotPatrolUtil;

import java.util.Set;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * On robot-power-and-status a robot at or below its charge threshold and off the charger
 * goes to charge by itself (pausing its patrol); a transport robot is ordered to its map's charge
 * point.
 */
class AutoChargeTest extends RobotEventFixture {

    @Autowired
    KafkaConsumerListener listener;

    /**
     * Builds the JSON the listener parses. otherStatus true stands for off the charger, and
     * forceCharge is false in every call here.
     */
    void power(String sn, double power, boolean offCharger) {
        listener.receiveCharge(new ConsumerRecord<>("robot-power-and-status", 0, 0L, null,
                "{\"robotSn\":\"" + sn + "\",\"power\":" + power + ",\"otherStatus\":" + offCharger + ",\"forceCharge\":false}"));
    }

    @Test
    void lowBatteryPausesThePatrolAndCharges() throws Exception {
        reset(SN, "P2");
        Integer record = runningRecord(SN);
        // Registers a running patrol for the robot so that the low battery has a patrol to pause.
        RobotPatrolUtil.ROBOT_PATROLLED_EVENT_DATA.put(SN, patrol(SN, record));
        deleteWarnings(SN, "自主充电暂停当前任务");
        try {
            hosts("sim?robotSn=" + SN + "&power=15");
            // Waits for the record to reach status 2, since the pause after the low report happens
            // asynchronously.
            assertEquals("2", await(15, () -> record(record).get("status"), "2"::equals));
            assertEquals(record, RobotPatrolUtil.ROBOT_PAUSE_RECORD.get(SN));
            assertEquals(1, openWarnings(SN, "自主充电暂停当前任务").size());
            // Either of two charge states is accepted, depending on when the read lands.
            assertTrue(Set.of(4, 6).contains(await(30, () -> state(SN).get("charge"), c -> c.equals(4) || c.equals(6))));
            assertEquals(2.0, state(SN).get("x"));
        } finally {
            hosts("sim?robotSn=" + SN + "&power=100");
        }
    }

    @Test
    void chargesOnlyAtOrBelowTheThresholdAndOffTheCharger() throws Exception {
        reset(SN, "P2");
        // 20 triggers a charge further down, so 20.5 is just above the threshold. The 10 report
        // below it is on the charger. Neither report should start a charge.
        power(SN, 20.5, true);
        power(SN, 10, false);
        // The absence of a charge cannot be awaited, so a fixed 4.5 s gives any wrongly started
        // charge time to show.
        Thread.sleep(4500);
        assertNull(BussinessConstants.ROBOT_CHARGE_FLAG_MAP.get(SN));
        assertEquals(0, state(SN).get("taskStatus"));
        // Exactly at the threshold and off the charger counts as low enough.
        power(SN, 20, true);
        assertEquals(true, await(10, () -> BussinessConstants.ROBOT_CHARGE_FLAG_MAP.get(SN), Boolean.TRUE::equals));
    }

    @Test
    void aFullBatteryEndsCharging() throws Exception {
        reset(SN, "P2");
        // This path runs only with the NDSDJXB flag. The flag is static and shared, so finally
        // clears it again.
        ProjectConstants.isNDSDJXB = true;
        try {
            // Puts the robot into charging first, so the full battery has a charge to end.
            hosts("setChargeCmd?cmd=1&robotSn=" + SN);
            power(SN, 100, false);
            assertTrue(Set.of(0, 7).contains(await(10, () -> state(SN).get("charge"), Set.of(0, 7)::contains)));
        } finally {
            ProjectConstants.isNDSDJXB = false;
        }
    }

    @Test
    void switchedOffAutoChargeWarnsOnceInstead() throws Exception {
        reset(SN, "P2");
        deleteWarnings(SN, "自主充电功能关闭告警");
        // With auto charge switched off, two low reports in a row must leave a single open
        // warning.
        BussinessConstants.ROBOT_CANCEL_AUTO_CHARGE_FLAG_MAP.put(SN, true);
        power(SN, 10, true);
        power(SN, 10, true);
        assertEquals(1, await(5, () -> openWarnings(SN, "自主充电功能关闭告警").size(), n -> n > 0));
        deleteWarnings(SN, "自主充电功能关闭告警");
        // With the warning row gone, a third report still adds none, so the warn-once rule does
        // not depend on an open warning existing.
        power(SN, 10, true);
        Thread.sleep(4000);
        assertEquals(0, openWarnings(SN, "自主充电功能关闭告警").size());
        assertNull(BussinessConstants.ROBOT_CHARGE_FLAG_MAP.get(SN));
        reset(SN, "P2");
    }

    @Test
    void transportRobotIsOrderedToTheChargePoint() throws Exception {
        reset(TSN, "P1");
        try {
            hosts("sim?robotSn=" + TSN + "&power=10");
            assertTrue(Set.of(1, 3, 4, 6).contains(await(20, () -> state(TSN).get("charge"), Set.of(1, 3, 4, 6)::contains)));
            // The robot's last position must be the id of the map's CH point.
            assertEquals(posId("CH"), state(TSN).get("lastPosId"));
        } finally {
            hosts("sim?robotSn=" + TSN + "&power=100");
            // Clears the flag so later tests of the transport robot start with no charge in
            // progress.
            BussinessConstants.ROBOT_CHARGE_FLAG_MAP.remove(TSN);
        }
    }
}
