package com.qualano.robot;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.qualano.robot.model.NdsdArmObstacleEvent;
import com.qualano.robot.util.RedisKeyEnum;
import com.qualano.robot.util.RobotPatrolUtil;

import java.util.Map;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.context.ApplicationContext;

/**
 * The obstacle-radar warning (robot-warning-message, as the robot server sends it) outside a patrol:
 * the queue is stopped, the robot drives to its nearest point's obstacle point with the sensors off,
 * the obstacle voice is set, and the sensors come back on 10 s later; a second event within 120 s
 * is ignored.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ArmObstacleEventTest extends ArmProjectFixture {

    @Autowired
    private ApplicationContext context;

    @Test
    @Order(1)
    void obstacleWarningDrivesToTheObstaclePointWithSensorsOffAndSaysSo() throws Exception {
        RobotPatrolUtil.ROBOT_PATROLLED_EVENT_DATA.remove(SN);
        http.postForObject(HOSTS + "/robotCtrl/setInitPos?robotSn={sn}&posX=0&posY=0&yaw=0", null, Map.class, SN);
        redis.del(RedisKeyEnum.REDIS_ROBOT_PLAY_VOICE.getKey() + SN);

        http.postForObject(HOSTS + "/robotCtrl/sim?robotSn={sn}&warning={title}", null, Map.class, SN, "避障雷达告警");

        assertEquals(0, await(10, 0, () -> state(SN).get("lidar")));
        assertEquals(0, await(5, 0, () -> ((Map<String, Object>) settings().get("avoiding")).get("radar")));
        assertEquals(14, await(5, 14, () -> redis.get(RedisKeyEnum.REDIS_ROBOT_PLAY_VOICE.getKey() + SN)));
        assertEquals(true, await(20, true, () -> {
            Map<String, Object> robot = state(SN);
            return Math.abs((Double) robot.get("x") - 2) < 0.01 && Math.abs((Double) robot.get("y")) < 0.01;
        }), "not at the obstacle point: " + state(SN));
        assertEquals(1, await(15, 1, () -> state(SN).get("lidar")));
        assertEquals(1, await(5, 1, () -> ((Map<String, Object>) settings().get("avoiding")).get("radar")));
    }

    @Test
    @Order(2)
    void aSecondObstacleEventWithin120sIsIgnored(CapturedOutput output) throws Exception {
        context.publishEvent(new NdsdArmObstacleEvent(SN));
        context.publishEvent(new NdsdArmObstacleEvent(SN));
        assertEquals(true, await(5, true, () -> output.getOut().contains("[arm]限流")));
    }
}
