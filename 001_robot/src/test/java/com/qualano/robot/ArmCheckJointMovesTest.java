package com.qualano.robot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualano.robot.entity.RobotPatrolStep;
import com.qualano.robot.model.PatrolledEvent;
import com.qualano.robot.robotAction.ArmCheck;
import com.qualano.robot.service.RobotManagementService;
import com.qualano.robot.util.RedisKeyEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * ArmCheck at a parking point: the arm goes through the meter's arm poses by type up to the photo,
 * and back down them to the arm's init pose after it.
 */
class ArmCheckJointMovesTest extends ArmProjectFixture {

    @Autowired
    private ArmCheck armCheck;

    @Autowired
    private RobotManagementService robotManagementService;

    @Test
    void armCheckMovesUpThePosesByTypeAndBackToTheInitPose() {
        // Clears any stop bits an earlier test left for this robot, since a set bit would stop the
        // moves.
        redis.del(RedisKeyEnum.REDIS_ARM_STOP_STATUS.getKey() + SN);
        armToolkit().setArmPower(1);
        assertTrue(armToolkit().setInitPose(1, 2, 3, 4, 5, 6));
        String name = "ARM meter " + System.currentTimeMillis();
        Object area = data(post("meterCheckArea/add", Map.of("name", name))).get("id");
        Object meter = data(post("meterCheck/add", Map.of("name", name, "meterCheckAreaId", area, "lightOpen", "0"))).get("id");
        // The 20.7 here shows up as 20 in the expected moves, so the joint value reaches the arm
        // with its fraction dropped.
        post("meterArmParam/add", Map.of("meterId", meter, "type", 2, "armPosFirst", 20.7, "armPosSecond", 10, "armPosThird", -15,
                "armPosFourth", 0, "armPosFifth", 30, "armPosSixth", 3));
        post("meterArmParam/add", Map.of("meterId", meter, "type", 1, "armPosFirst", 10, "armPosSecond", 5, "armPosThird", -5,
                "armPosFourth", 0, "armPosFifth", 15, "armPosSixth", 0));
        Object record = data(post("checkRecord/add", Map.of("robotSn", SN, "status", "3", "taskName", name,
                "createTime", System.currentTimeMillis()))).get("id");
        // Ties the meter to station 7001, the only id in the event's posIdList below.
        post("checkRecordDetail/add", Map.of("checkRecordId", record, "deviceId", meter, "stationId", 7001));

        PatrolledEvent event = new PatrolledEvent();
        event.setRobotManagement(robotManagementService.findByRobotSn(SN));
        event.setCheckRecordId((Integer) record);
        event.setPosIdList(new LinkedList<>(List.of(7001)));
        event.setRobotPatrolStep(new RobotPatrolStep());
        event.setWaitStep(new LinkedList<>());
        event.setFinishStep(new LinkedList<>());
        // Marks where this test's commands begin, because the stub's log also holds commands from
        // earlier tests.
        int from = arm.received.size();
        armCheck.doAction(event);

        List<Object> moves;
        // Locks on the same list that the fixture's commandCount locks on, and copies the slice
        // inside the lock so it cannot change while being read.
        synchronized (arm.received) {
            moves = new ArrayList<>(arm.received.subList(from, arm.received.size())).stream()
                    .filter(c -> c.get("command").equals("movej") || c.get("command").equals("get_init_pose"))
                    .map(c -> c.getOrDefault("joint", "init")).collect(Collectors.toList());
        }
        assertEquals("[[10, 5, -5, 0, 15, 0], [20, 10, -15, 0, 30, 3], init, [20, 10, -15, 0, 30, 3], [10, 5, -5, 0, 15, 0], [1, 2, 3, 4, 5, 6]]",
                moves.toString());
        // The final joint state equals the init pose set at the start, which shows the arm was
        // returned there after the photo.
        assertEquals("[1, 2, 3, 4, 5, 6]", Arrays.toString((int[]) arm.state().get("joint")));
    }
}
