package com.qualano.robot;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualano.robot.constants.ProjectConstants;
import com.qualano.robot.entity.RobotMapPos;
import com.qualano.robot.stub.realman.RealManArmStub;
import com.qualano.robot.util.RealManToolkit;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.test.system.OutputCaptureExtension;

/**
 * The arm project's tests: robot NDSD-ARM-001 (the SN AutoInitRunner looks up) on map ARM-MAP with its
 * RealMan arm row, made through robot-datasource's API, and the arm stand-in (stubs/realman) running
 * in-process. The depth camera is kept on another robot unless a test points it at this one.
 */
@ExtendWith(OutputCaptureExtension.class)
abstract class ArmProjectFixture extends RobotBusinessFixture {

    static final String SN = "NDSD-ARM-001";
    static final String MAP = "ARM-MAP";
    static RealManArmStub arm;

    @BeforeAll
    static void robotWithArm() throws Exception {
        // all that hit.project.name=NDSDJXB sets is this static flag; the shared context runs without
        // the name, so each arm class switches the project on for itself and off after
        ProjectConstants.isNDSDJXB = true;
        if (arm != null) {
            return;
        }
        arm = new RealManArmStub(0);
        Map<String, Object> robot = http.postForObject(DS + "/robotManagement/findByRobotSn?robotSn=" + SN, null, Map.class);
        // made once, and again where an earlier run left it on another map
        if (robot == null || !MAP.equals(robot.get("mapCode"))) {
            if (robot != null) {
                http.delete(DS + "/robotManagement/deleteById?id=" + robot.get("id"));
            }
            // openDoor 1: the points' closeSonar switches the lidar, and A and OB leave it as it is
            Object template = data(post("template/add", Map.of("name", "NDSD arm", "navType", "1", "driveType", "3", "communication", "0", "patrolType", "1",
                    "openDoor", "1"))).get("id");
            post("robotManagement/add", Map.of("robotName", "NDSD arm", "robotSn", SN, "templateId", template, "mapCode", MAP,
                    "onlineStatus", "1", "workStatus", "0", "chargeThreshold", 20, "patrolThreshold", 50));
            robot = http.postForObject(DS + "/robotManagement/findByRobotSn?robotSn=" + SN, null, Map.class);
        }
        for (Map<String, Object> e : (List<Map<String, Object>>) robot.get("robotEquipment")) {
            if ("1".equals(e.get("deviceType"))) {
                http.delete(DS + "/robotEquipment/deleteById?id=" + e.get("id"));
            }
        }
        post("robotEquipment/add", Map.of("robotId", robot.get("id"), "name", "RealMan arm", "deviceType", "1", "brand", "瑞尔曼",
                "ip", "127.0.0.1", "port", arm.getPort()));
        // A (where the robot is placed) and the obstacle point OB 2 m away; both send the robot to OB
        position("ARM-A", 0, null);
        position("ARM-OB", 2, "ARM-A");
        depthCamera("ARM-DEPTH", 5000);
    }

    @AfterAll
    static void projectOff() {
        ProjectConstants.isNDSDJXB = false;
    }

    @BeforeEach
    void freshRobot() {
        redis.del("hit:findByRobotSn::class com.qualano.robot.service.impl.RobotManagementServiceImpl" + SN);
    }

    private static void position(String code, double x, String preCode) {
        deletePositions(code);
        RobotMapPos pos = new RobotMapPos();
        pos.setCode(code);
        pos.setName(code);
        pos.setMapCode(MAP);
        pos.setPosx(x);
        pos.setPosy(0D);
        pos.setYaw(0D);
        pos.setType("1");
        pos.setNavType("1");
        pos.setSplitFlag("0");
        pos.setWeight(1D);
        pos.setReversePath(1);
        pos.setPreCode(preCode);
        pos.setObstaclePosCode("ARM-OB");
        post("robotMapPos/add", pos);
    }

    static Map<String, Object> post(String path, Object body) {
        Map<String, Object> result = http.postForObject(DS + "/" + path, body, Map.class);
        assertTrue(Integer.valueOf(200).equals(result.get("code")), path + " " + result);
        return result;
    }

    static Map<String, Object> data(Map<String, Object> result) {
        return (Map<String, Object>) result.get("data");
    }

    /** What the depth camera stand-in sees: the robot it is on and the nearest distance (mm). */
    static void depthCamera(String sn, int min) {
        http.postForObject(HOSTS + "/depthCamera/set?sn=" + sn + "&min=" + min, null, Map.class);
    }

    static Map<String, Object> settings() {
        return (Map<String, Object>) state(SN).get("settings");
    }

    static RealManToolkit armToolkit() {
        return RealManToolkit.asClient("127.0.0.1", arm.getPort());
    }

    static long commandCount(String command) {
        synchronized (arm.received) {
            return arm.received.stream().filter(c -> command.equals(c.get("command"))).count();
        }
    }

    /** Waits up to the given seconds for the value to be what is expected, and returns the last value read. */
    static <T> T await(int seconds, Object expected, Supplier<T> value) throws InterruptedException {
        T last = null;
        for (long end = System.currentTimeMillis() + seconds * 1000L; System.currentTimeMillis() < end; Thread.sleep(200)) {
            try {
                last = value.get();
            } catch (RuntimeException e) {
                last = null;
            }
            if (String.valueOf(expected).equals(String.valueOf(last))) {
                break;
            }
        }
        return last;
    }
}
