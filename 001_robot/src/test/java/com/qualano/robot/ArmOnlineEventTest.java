/*
 * Holds two ordered tests. The first puts the arm power, raw points and head into the opposite of
 * what going online sets, simulates the robot server reporting online without a pose, and waits
 * for power 1, pointsRaw 1, head 0,0 and a new live status thread in ARM_STATUS_THREAD_MAP. The
 * second relies on that thread: after a joint move, the status endpoint must show the new joints,
 * and a robot without an arm must get code 500.
 */
package com.qualano.robot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.qualano.robot.constants.NdsdArmConstants;
import com.qualano.robot.dto.RobotHeadAngle;
import com.qualano.robot.service.RobotCtrlService;
import com.qualano.robot.util.RealManStatusThread;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.MockMvc;

/**
 * The robot coming online (robot-change-online without a pose, as the robot server reports it)
 * powers the arm, starts its status poll and zeroes the head; GET /business/getRealManStatus answers
 * what the poll read.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ArmOnlineEventTest extends ArmProjectFixture {

    @Autowired
    private RobotCtrlService robotCtrlService;

    @Autowired
    private MockMvc mockMvc;

    @Test
    @Order(1)
    void onlineRobotPowersItsArmStartsTheStatusPollAndZeroesTheHead() throws Exception {
        // All three values start opposite to the awaited ones, so the awaited values can only come
        // from the online handling.
        armToolkit().setArmPower(0);
        robotCtrlService.ctrlPointsRaw(SN, 0);
        robotCtrlService.setRobotXCHeadAngle(new RobotHeadAngle(SN, 5, 5));
        // Keeps the thread registered before the event, possibly null, so the test can require a
        // different thread rather than accept a leftover poll.
        RealManStatusThread before = NdsdArmConstants.ARM_STATUS_THREAD_MAP.get(SN);

        http.postForObject(HOSTS + "/robotCtrl/sim?robotSn=" + SN + "&online=1&hasPos=false", null, Map.class);

        // await returns the last value it read, so on a timeout the failure shows the stale value.
        assertEquals(1, await(20, 1, () -> arm.state().get("power")));
        assertEquals(1, await(5, 1, () -> settings().get("pointsRaw")));
        assertEquals("0,0", await(5, "0,0", () -> {
            Map<String, Object> head = (Map<String, Object>) settings().get("headAngle");
            return head.get("verticalAngle") + "," + head.get("horizontalAngle");
        }));
        RealManStatusThread poll = NdsdArmConstants.ARM_STATUS_THREAD_MAP.get(SN);
        assertTrue(poll != null && poll != before && poll.isAlive(), "no new status poll");
    }

    @Test
    @Order(2)
    void statusAnswersThePolledArmStateAndFailsForARobotWithoutArm() throws Exception {
        // Order 2 depends on the poll started in Order 1; run on its own, this test fails here.
        assertTrue(NdsdArmConstants.ARM_STATUS_THREAD_MAP.containsKey(SN), "the robot came online before");
        armToolkit().setArmPower(1);
        assertTrue(armToolkit().moveJoints(12, -7, 0, 0, 30, 0));

        // The endpoint answers from what the poll last read, so the new joints appear only after a
        // poll cycle, which the 10 s wait allows for.
        assertEquals(true, await(10, true, () -> status(SN).contains("\"joint\":[12,-7,0,0,30,0]")), status(SN));
        assertTrue(status("ARM-NONE").matches(".*\"code\":500.*机器人未连接.*"), status("ARM-NONE"));
    }

    /**
     * Wraps MockMvc's checked exception so status can be called inside lambdas and in assertion
     * message arguments.
     */
    private String status(String robotSn) {
        try {
            // Decodes the body as UTF-8 so the non-ASCII error text matches the regex.
            return mockMvc.perform(get("/business/getRealManStatus").param("robotSn", robotSn)).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
