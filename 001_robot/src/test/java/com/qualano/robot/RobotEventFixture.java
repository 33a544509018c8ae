/*
 * Builds the EVT data set through robot-datasource's REST API on the first test of any subclass
 * and keeps the map points by name in the static POS, so later tests only read ids and coordinates
 * from it. Before every test it also makes sure the map picture file exists and initialises the
 * robot's camera. Tests then call reset to put a robot in a known place and state, and use the
 * other helpers to post to robot-datasource or the simulated hosts and to build patrol events and
 * scheduled jobs.
 */
package com.qualano.robot;

import com.qualano.robot.constants.BussinessConstants;
import com.qualano.robot.entity.PatrolStepCategory;
import com.qualano.robot.entity.TemplatePatrolStep;
import com.qualano.robot.model.PatrolledEvent;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Value;

/**
 * Data of the tests that extend it, made through robot-datasource's API once: the wheel robot
 * EVT-1 (a camera, charge threshold 20, patrol threshold 30) and the transport robot EVT-T1 on map
 * EVT-MAP (a 400 x 300 picture, origin -5,-5, 0.05 m a pixel), with the points (codes EVT-*):
 * P1(0,0) - P2(1,0) - CH(2,0, charge) - R4(3,0, RFID); P2 - D9(1,1, open door 71) - D12(1,2, close
 * door 71); P1 - L5(0,1, lift outside, floor 1 to 2) - L6(0,1.5, lift inside); P1 - QR(0,-1, charge
 * point on QR code 74020 with second location).
 */
abstract class RobotEventFixture extends RobotBusinessFixture {

    static final String SN = "EVT-1";
    static final String TSN = "EVT-T1";
    static final String MAP = "EVT-MAP";
    /**
     * Keyed by point name (P1, CH, QR...), each value is the point as robot-datasource returns it,
     * with id, posx and posy. Being static, it outlives each test instance and is shared by every
     * subclass.
     */
    static final Map<String, Map<String, Object>> POS = new LinkedHashMap<>();

    @Value("${hit.file.path.template}")
    String templatePath;

    @BeforeEach
    void data() throws Exception {
        // POS is empty only until the lookup below has run once, so creating and reading the data
        // happen once per loading of the class.
        if (POS.isEmpty()) {
            // Creation is skipped when EVT-1 is already found, as when an earlier run left the
            // data in the database. The point lookup below runs in both cases.
            if (http.postForObject(DS + "/robotManagement/findByRobotSn?robotSn=" + SN, null, Map.class) == null) {
                Object wheel = id(post("template/add", m("name", SN, "navType", "1", "driveType", "3", "patrolType", "1", "communication", "1", "openDoor", "0", "orgCode", "EVT")));
                Object trans = id(post("template/add", m("name", TSN, "navType", "1", "driveType", "5", "patrolType", "4", "communication", "1", "openDoor", "0", "orgCode", "EVT")));
                post("robotMap/add", m("mapCode", MAP, "mapName", MAP, "type", "1", "savePath", "evt-map.png", "mapOriginx", -5, "mapOriginy", -5, "mapResolution", 0.05, "orgCode", "EVT"));
                // The wheel robot's id is kept because the camera at the end of this block is
                // attached to it.
                Object robot = id(post("robotManagement/add", m("robotName", SN, "robotSn", SN, "templateId", wheel, "mapCode", MAP, "onlineStatus", "1", "workStatus", "0",
                        "chargeThreshold", 20, "patrolThreshold", 30, "orgCode", "EVT", "version", 0)));
                post("robotManagement/add", m("robotName", TSN, "robotSn", TSN, "templateId", trans, "mapCode", MAP, "onlineStatus", "1", "workStatus", "0",
                        "chargeThreshold", 20, "patrolThreshold", 30, "orgCode", "EVT", "version", 0));
                post("robotEquipment/add", m("robotId", robot, "name", "camera", "deviceType", "3", "ip", "127.0.0.1", "port", 8000, "account", "admin", "password", "admin"));
                // Each point names the one before it by preCode, so parents are added first. The
                // two strings after the coordinates are type and navType, passed through as given,
                // and the last map holds extra fields.
                pos("P1", 0, 0, "1", "1", null, m());
                pos("P2", 1, 0, "1", "1", "P1", m());
                pos("CH", 2, 0, "2", "1", "P2", m());
                pos("R4", 3, 0, "1", "4", "CH", m());
                pos("D9", 1, 1, "9", "1", "P2", m("doorSn", "71"));
                pos("D12", 1, 2, "12", "1", "D9", m("doorSn", "71"));
                pos("L5", 0, 1, "5", "1", "P1", m("liftIpOut", "127.0.7.1", "liftIpInside", "127.0.7.2", "currentFloor", 1, "nextFloor", 2));
                pos("L6", 0, 1.5, "6", "1", "L5", m("liftIpOut", "127.0.7.1", "liftIpInside", "127.0.7.2", "currentFloor", 1, "nextFloor", 2));
                // The second-location fields name the same QR code 74020 that the charge test
                // later expects in loc2ndCode.
                pos("QR", 0, -1, "2", "3", "P1", m("code", "74020", "secLocationFlag", "1", "secLocationLayout", "1", "secLocationCode", "74020"));
            }
            // Reads back every point on the map, whether made just now or by an earlier run, so
            // the ids are the stored ones.
            for (Map<String, Object> p : (List<Map<String, Object>>) http.postForObject(DS + "/robotMapPos/findByModel", m("mapCode", MAP), List.class)) {
                POS.put((String) p.get("name"), p);
            }
        }
        // The map's savePath names this file. At 0.05 m a pixel, the 400 x 300 picture covers 20 m
        // by 15 m from origin -5,-5. It is only written when missing.
        File picture = new File(templatePath, "evt-map.png");
        if (!picture.exists()) {
            picture.getParentFile().mkdirs();
            ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", picture);
        }
        http.postForObject(CAMERA + "/camera/init", m("robotSn", SN, "ip", "127.0.0.1", "port", 8000, "userName", "admin", "password", "admin"), Map.class);
    }

    /** The robot stopped, off the charger and idle at the point, with its flags cleared. */
    void reset(String sn, String at) throws InterruptedException {
        // The order runs from stopping the robot and clearing its charge and init-position flags,
        // through undocking, to setting its position. The argument at must be a key of POS, or the
        // last step throws NullPointerException.
        business.stop(sn);
        BussinessConstants.ROBOT_CHARGE_FLAG_MAP.remove(sn);
        redis.del("business:isInitPos:" + sn);
        if (Set.of(4, 6).contains(state(sn).get("charge"))) {
            // handlePos drops the charge flag 10 s after docking, which would cut short a new trip to charge
            Thread.sleep(10000);
        }
        hosts("setChargeCmd?cmd=0&robotSn=" + sn);
        // The position below is only set once the robot reports charge 0, that is, off the
        // charger.
        await(5, () -> state(sn).get("charge"), c -> c.equals(0));
        hosts("setInitPos?robotSn=" + sn + "&posX=" + POS.get(at).get("posx") + "&posY=" + POS.get(at).get("posy") + "&yaw=0");
    }

    static Map<String, Object> post(String path, Object body) {
        return http.postForObject(DS + "/" + path, body, Map.class);
    }

    static Object id(Map<String, Object> result) {
        // Takes data.id from an add response; a response without data throws NullPointerException
        // here.
        return ((Map<?, ?>) result.get("data")).get("id");
    }

    static Object pos(String name, double x, double y, String type, String navType, String pre, Map<String, Object> more) {
        // Every code, and preCode when given, gets the EVT- prefix. A null pre leaves preCode
        // null, as for the first point P1.
        Map<String, Object> p = m("mapCode", MAP, "code", "EVT-" + name, "name", name, "posx", x, "posy", y, "yaw", 0, "type", type, "navType", navType,
                "preCode", pre == null ? null : "EVT-" + pre, "splitFlag", "0", "weight", 1, "reversePath", 1, "closeSonar", "0", "orgCode", "EVT", "version", 0);
        // Fields in more replace the defaults above, which is how QR's code becomes 74020 instead
        // of EVT-QR.
        p.putAll(more);
        return id(post("robotMapPos/add", p));
    }

    static Integer posId(String name) {
        return (Integer) POS.get(name).get("id");
    }

    /** A running check record of the robot, made through robot-datasource. */
    static Integer runningRecord(String sn) {
        return (Integer) id(post("checkRecord/add", m("robotSn", sn, "taskName", "EVT", "patrolType", "ROBOT_INSPECTION", "status", "1", "orgCode", "EVT", "version", 0)));
    }

    /** A patrol event as a running patrol leaves it, with steps of the given actions. */
    PatrolledEvent patrol(String sn, Integer recordId, String... actions) {
        PatrolledEvent event = new PatrolledEvent();
        event.setRobotManagement(robots.findByRobotSn(sn));
        event.setCheckRecordId(recordId);
        // Both step lists start empty and new for each event. Every action becomes one waiting
        // step, in the given order, holding only a category with that action.
        event.setFinishStep(new LinkedList<>());
        event.setWaitStep(new LinkedList<>());
        for (String action : actions) {
            PatrolStepCategory category = new PatrolStepCategory();
            category.setAction(action);
            TemplatePatrolStep step = new TemplatePatrolStep();
            step.setPatrolStepCategory(category);
            event.getWaitStep().add(step);
        }
        return event;
    }

    static Map<String, Object> hosts(String pathAndQuery) {
        return http.postForObject(HOSTS + "/robotCtrl/" + pathAndQuery, null, Map.class);
    }

    static Map<String, Object> settings(String sn) {
        return (Map<String, Object>) state(sn).get("settings");
    }

    /** The robot's scheduled job, made once, set to the status. */
    static Map<String, Object> job(String sn, String status) {
        // Reuses the robot's first job. Only when none exists is one added, with cron 0 0 3 * * ?
        // (daily at 03:00), and then read back, because the add response is not used for its id.
        List<Map<String, Object>> jobs = http.getForObject(DS + "/quartzJob/findByRobotSnAllJob?robotSn=" + sn, List.class);
        Map<String, Object> job = jobs.isEmpty() ? null : jobs.get(0);
        if (job == null) {
            http.postForObject(DS + "/quartzJob/add", m("taskName", sn, "jobName", sn, "robotSn", sn, "taskEndAction", 1, "hasCondition", 0, "cronExpression", "0 0 3 * * ?", "orgCode", "EVT", "version", 0), Object.class);
            job = ((List<Map<String, Object>>) http.getForObject(DS + "/quartzJob/findByRobotSnAllJob?robotSn=" + sn, List.class)).get(0);
        }
        // The status is written back by updating the whole job map, and that same map is returned,
        // so its id is the stored one.
        job.put("jobStatus", status);
        post("quartzJob/update", job);
        return job;
    }

    static String jobStatus(Object jobId) {
        return (String) http.getForObject(DS + "/quartzJob/findById?id=" + jobId, Map.class).get("jobStatus");
    }

}
