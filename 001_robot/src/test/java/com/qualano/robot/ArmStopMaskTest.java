package com.qualano.robot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualano.robot.model.NdsdArmCtrlEvent;
import com.qualano.robot.model.NdsdArmCtrlEvent.ArmCtrlEventTypeEnum;
import com.qualano.robot.util.RedisKeyEnum;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

/**
 * The arm's stop mask in Redis: the depth-camera poll sets and clears its bit, and every change
 * that leaves a bit set stops the arm.
 */
class ArmStopMaskTest extends ArmProjectFixture {

    private static final String MASK = RedisKeyEnum.REDIS_ARM_STOP_STATUS.getKey() + SN;

    @Autowired
    private ApplicationContext context;

    @Test
    void depthCameraSeeingSomeoneNearStopsTheMovingArmUntilTheyLeave() throws Exception {
        armToolkit().setArmPower(1);
        // Starting from all zeros makes the 170-degree move long enough to be interrupted.
        armToolkit().moveJoints(0, 0, 0, 0, 0, 0);
        // Runs the blocking move on its own thread. A false result means the move call reported
        // that it did not complete.
        FutureTask<Boolean> move = new FutureTask<>(() -> armToolkit().moveJoints(170, 0, 0, 0, 0, 0));
        new Thread(move).start();
        assertEquals(true, await(5, true, () -> arm.state().get("moving")));
        try {
            // A nearest distance of 500 mm, against the fixture's 5000, counts as someone near.
            depthCamera(SN, 500);
            assertFalse(move.get(20, TimeUnit.SECONDS), "the move was not stopped");
            assertTrue(((Integer) redis.get(MASK) & ArmCtrlEventTypeEnum.VISION_STOP.type) != 0);

            depthCamera(SN, 5000);
            assertEquals(0, await(5, 0, () -> redis.get(MASK)));
        } finally {
            // Puts the camera back on the other robot even on failure, so it cannot stop later
            // tests.
            depthCamera("ARM-DEPTH", 5000);
        }
    }

    @Test
    void eachSourceKeepsItsOwnBitAndEveryChangeLeavingOneSetStopsTheArm() throws Exception {
        // the depth camera watches another robot; its last events for this one finish first
        Thread.sleep(1500);
        // Starts from an empty mask and notes the stop count so far, because the stub's log is
        // cumulative.
        redis.del(MASK);
        long stops = commandCount("set_arm_stop");

        // The expected values trace the bits. Emergency stop gives 1, vision stop adds 2 for 3, a
        // repeated vision stop keeps 3, emergency release leaves 2, and vision release gives 0.
        assertEquals(1, publish(ArmCtrlEventTypeEnum.EMERGENCY_STOP, 1));
        assertEquals(3, publish(ArmCtrlEventTypeEnum.VISION_STOP, 3));
        // Nothing is awaited here because the mask does not change; the next publish's wait covers
        // it.
        context.publishEvent(new NdsdArmCtrlEvent(SN, ArmCtrlEventTypeEnum.VISION_STOP));
        assertEquals(2, publish(ArmCtrlEventTypeEnum.EMERGENCY_STOP_RELEASE, 2));
        assertEquals(0, publish(ArmCtrlEventTypeEnum.VISION_STOP_RELEASE, 0));

        // stops for 1, 3 and 2; none for the repeated event or for 0
        assertEquals(stops + 3, await(5, stops + 3, () -> commandCount("set_arm_stop")));
        // Waits again and recounts, so a late extra stop from the repeat or from the release to 0
        // would still fail the test.
        Thread.sleep(1500);
        assertEquals(stops + 3, commandCount("set_arm_stop"));
    }

    /**
     * Returns the last mask read, so a timeout reports the actual mask value.
     */
    private Object publish(ArmCtrlEventTypeEnum type, int expected) throws InterruptedException {
        context.publishEvent(new NdsdArmCtrlEvent(SN, type));
        return await(5, expected, () -> redis.get(MASK));
    }
}
