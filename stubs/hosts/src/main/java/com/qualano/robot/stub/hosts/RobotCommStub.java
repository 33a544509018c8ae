/*
 * Simulated robots live in a map keyed by serial number, created on first use by any handler,
 * beside one lift shared by every hostIp; a 200 ms tick moves the lift, then steps each robot
 * under its own lock. setPoseList must load a queue before cmdMotion 0 starts it; each tick then
 * moves the robot up to stub.robot.speed × 0.2 m toward the next point, and arrive() advances the
 * index, finishing past the last point. Distance moves outrank the queue, and manual velocity
 * applies only while no queue runs. Kafka reports all pass through send, which logs and drops
 * failures.
 */
package com.qualano.robot.stub.hosts;

import static com.qualano.robot.stub.hosts.HostsStubApplication.fail;
import static com.qualano.robot.stub.hosts.HostsStubApplication.map;
import static com.qualano.robot.stub.hosts.HostsStubApplication.num;
import static com.qualano.robot.stub.hosts.HostsStubApplication.ok;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.event.EventListener;
import org.springframework.kafka.annotation.KafkaListener;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for robot-communication-api, the robot control server (001 dao/RobotCtrlDao, every path
 * under /robotCtrl). It keeps each robot's state (pose, map, queue, nav mode, charge, power, doors,
 * lidar, gripper, jacking, QR/RFID label, the building's lift) and moves it on a 200 ms tick. Like
 * the real server it reports on Kafka: robot-finish-2d-QUEUE when a queue (setPoseList + cmdMotion
 * start) or a second-location move ends, robot-power-and-status every stub.robot.report-ms,
 * robot-rfid-label on reaching a magnetic (nav type 4) point, and robot-do-task-result-trans when a
 * transport robot has carried out an action from robot-do-task-action-trans. What the robot itself
 * would sense is set with POST /robotCtrl/sim (power, online, fault, obstacle, warning);
 * GET /robotCtrl/state shows a robot.
 */
@RestController
@RequestMapping("/robotCtrl")
public class RobotCommStub {

    private static final Logger log = LoggerFactory.getLogger(RobotCommStub.class);

    /** Queue status codes (003 util/QueueStatusEnum) and charge codes (util/RobotChargeEnum). */
    static final int READY = 0, RUNNING = 1, OVER = 2, HOLDING = 3, OBSTACLE = 5;
    static final int NO_CHARGE = 0, START_CHARGE = 1, NO_SIGNAL = 2, HANDSHAKE = 3, CHARGING = 4, FULL = 6, BACK = 7;
    static final double TICK = 0.2;

    /** A door that takes two seconds to open (1) or close (0); it reads 2 (half open) meanwhile. */
    static class Door {
        int status, target;
        long at;

        int get() {
            if (status != target && System.currentTimeMillis() >= at) {
                status = target;
            }
            return status == target ? status : 2;
        }

        void set(int cmd) {
            target = cmd;
            at = System.currentTimeMillis() + 2000;
        }
    }

    static class Robot {
        final String sn;
        double x, y, z, yaw, power = 100, linear, angular, moveLeft;
        int navMode, lidar = 1, taskStatus = READY, seq, charge, jacking, jackTarget, loc2nd;
        int grapperStatus = 2, grapperAngle = 180, grapperTarget = 180;
        long chargeAt, grapperAt, loc2ndAt = Long.MAX_VALUE, actionAt;
        boolean online = true, atDock, transPaused;
        String taskId = "", mapCode, rfid;
        Integer qrLabel, lastPosId, planPosId;
        List<Map<String, Object>> queue = new ArrayList<>();
        int index;
        Map<String, Object> action;
        final List<Integer> executed = new ArrayList<>();
        final Door door = new Door();
        final Map<Integer, Door> doors = new ConcurrentHashMap<>();
        final Map<String, Object> settings = new ConcurrentHashMap<>();

        Robot(String sn) {
            this.sn = sn;
        }
    }

    /** The building's lift. Its outside and inside panels (two host IPs) drive the same car. */
    static class Lift {
        int floor = 1, dir, doors;
        Integer carCall, hallCall;
        long moveAt, closeAt;
    }

    private final Map<String, Robot> robots = new ConcurrentHashMap<>();
    private final Lift lift = new Lift();

    @Autowired
    private KafkaTemplate<String, String> kafka;

    @Autowired
    private ObjectMapper mapper;

    @Value("${stub.robots:}")
    private String initialRobots;

    @Value("${stub.robot.speed:0.5}")
    private double speed;

    @Value("${stub.robot.transport-ms:3000}")
    private long transportMs;

    Robot robot(String sn) {
        return robots.computeIfAbsent(sn, Robot::new);
    }

    /** The first robot this server knows, or null. */
    String firstRobot() {
        return robots.keySet().stream().sorted().findFirst().orElse(null);
    }

    void send(String topic, Object message) {
        try {
            kafka.send(topic, mapper.writeValueAsString(message));
            log.info("{} <- {}", topic, message);
        } catch (Exception e) {
            log.warn("cannot report on {}: {}", topic, e.getMessage());
        }
    }

    @EventListener(ApplicationReadyEvent.class)
    public void announce() {
        Arrays.stream(initialRobots.split(",")).map(String::trim).filter(s -> !s.isEmpty())
                .forEach(sn -> send("robot-change-online", map("robotSn", robot(sn).sn, "onlineStatus", "1", "workStatus", "0", "hasPos", true)));
    }

    // ---------------------------------------------------------------- pose, map, queue

    @PostMapping("getRobotOriginPos")
    public Map<String, Object> getRobotOriginPos(@RequestParam(required = false) String type, @RequestParam String robotSn) {
        Robot r = robot(robotSn);
        return ok(map("pos", map("x", r.x, "y", r.y, "z", r.z, "yaw", r.yaw), "mapCode", r.mapCode));
    }

    @PostMapping("getWebPos")
    public Map<String, Object> getWebPos(@RequestParam(required = false) String type, @RequestParam String robotSn, @RequestBody Map<String, Object> robotMap) {
        Robot r = robot(robotSn);
        double res = num(robotMap.get("mapResolution"), 0.05);
        res = res == 0 ? 0.05 : res;
        // pixels from the map origin; a negative y counts from the picture's bottom edge
        return ok(map("pos", map("x", (r.x - num(robotMap.get("mapOriginx"), 0)) / res,
                "y", -(r.y - num(robotMap.get("mapOriginy"), 0)) / res, "yaw", r.yaw)));
    }

    @PostMapping("switchMap")
    public Map<String, Object> switchMap(@RequestParam(required = false) String type, @RequestParam String robotSn, @RequestBody Map<String, Object> robotMap) {
        robot(robotSn).mapCode = (String) robotMap.get("mapCode");
        return ok(null);
    }

    @PostMapping("setInitPos")
    public Map<String, Object> setInitPos(@RequestParam(required = false) String type, @RequestParam String robotSn, @RequestParam float posX,
                                          @RequestParam float posY, @RequestParam float yaw) {
        Robot r = robot(robotSn);
        synchronized (r) {
            r.x = posX;
            r.y = posY;
            r.yaw = yaw;
        }
        return ok(null);
    }

    @GetMapping("getNavMode")
    public Map<String, Object> getNavMode(@RequestParam(required = false) String type, @RequestParam String robotSn) {
        return ok(robot(robotSn).navMode);
    }

    @GetMapping("setNavMode")
    public Map<String, Object> setNavMode(@RequestParam(required = false) String type, @RequestParam String robotSn, @RequestParam Integer mode) {
        robot(robotSn).navMode = mode;
        return ok(null);
    }

    @PostMapping("setPoseList")
    public Map<String, Object> setPoseList(@RequestParam(required = false) String type, @RequestParam String robotSn, @RequestParam Integer navType,
                                           @RequestBody List<Map<String, Object>> poseList) {
        if (poseList.isEmpty()) {
            return fail("队列为空");
        }
        Robot r = robot(robotSn);
        synchronized (r) {
            r.queue = new ArrayList<>(poseList);
            r.index = 0;
            r.taskStatus = READY;
            r.navMode = navType;
            r.taskId = r.sn + "-" + (++r.seq);
        }
        return ok(r.taskId);
    }

    /** cmd: 0 start, 1 stop, 2 pause, 3 continue (003 RobotConstant.MOTION_*). */
    @PostMapping("cmdMotion")
    public Map<String, Object> cmdMotion(@RequestParam(required = false) String type, @RequestParam String robotSn, @RequestParam Integer navType,
                                         @RequestParam int cmd) {
        Robot r = robot(robotSn);
        synchronized (r) {
            if (cmd == 0) {
                if (r.index >= r.queue.size()) {
                    return fail("没有可执行的队列");
                }
                r.charge = NO_CHARGE;
                r.taskStatus = RUNNING;
            } else if (cmd == 1) {
                r.queue = new ArrayList<>();
                r.moveLeft = 0;
                r.linear = 0;
                r.angular = 0;
                r.taskStatus = READY;
            } else if (cmd == 2 && r.taskStatus == RUNNING) {
                r.taskStatus = HOLDING;
            } else if (cmd == 3 && r.taskStatus == HOLDING) {
                r.taskStatus = RUNNING;
            }
        }
        return ok(r.taskStatus);
    }

    @GetMapping("getTaskStatus")
    public Map<String, Object> getTaskStatus(@RequestParam String robotSn) {
        return ok(robot(robotSn).taskStatus);
    }

    /** Manual velocity (m/s, rad/s), used while no queue runs. */
    @PostMapping("setSpeed")
    public Map<String, Object> setSpeed(@RequestParam(required = false) String type, @RequestParam String robotSn, @RequestParam String linerSpeed,
                                        @RequestParam(required = false) String angularSpeed) {
        Robot r = robot(robotSn);
        r.linear = num(linerSpeed, 0);
        r.angular = num(angularSpeed, 0);
        return ok(null);
    }

    // ---------------------------------------------------------------- charge and power

    /** cmd 1 docks and charges (only where the last reached point is a charge point), 0 leaves the dock. */
    @PostMapping("setChargeCmd")
    public Map<String, Object> setChargeCmd(@RequestParam(required = false) String type, @RequestParam String robotSn, @RequestParam int cmd) {
        Robot r = robot(robotSn);
        synchronized (r) {
            if (cmd == 1 && r.charge != HANDSHAKE && r.charge != CHARGING && r.charge != FULL) {
                r.charge = START_CHARGE;
            } else if (cmd == 0 && r.charge != NO_CHARGE) {
                r.charge = r.charge == HANDSHAKE || r.charge == CHARGING || r.charge == FULL ? BACK : NO_CHARGE;
            }
            r.chargeAt = System.currentTimeMillis();
        }
        return ok(r.charge);
    }

    @GetMapping("getChargeStatus")
    public Map<String, Object> getChargeStatus(@RequestParam(required = false) String type, @RequestParam String robotSn) {
        return ok(robot(robotSn).charge);
    }

    @GetMapping("getPowerInfo")
    public Map<String, Object> getPowerInfo(@RequestParam(required = false) String type, @RequestParam String robotSn) {
        Robot r = robot(robotSn);
        boolean charging = r.charge == CHARGING;
        return ok(map("robotSn", r.sn, "power", r.power, "voltage", 44 + r.power * 0.1, "current", charging ? 5.0 : -1.5,
                "capacitance", r.power * 0.6, "template", 30.0, "currentDirection", charging ? 1 : 0, "chargeStatus", r.charge));
    }

    @GetMapping("getChassis")
    public Map<String, Object> getChassis(@RequestParam(required = false) String type, @RequestParam String robotSn) {
        Robot r = robot(robotSn);
        return ok(map("robotSn", r.sn, "powerStatus", 0, "driverStatus", 0, "networkStatus", r.online ? 0 : 1, "workMode", r.navMode,
                "chargeStatus", String.valueOf(r.charge), "stopStatus", "0", "locationStatus", "1", "jackingDistance", r.jacking,
                "currentStationName", r.index > 0 && r.index <= r.queue.size() ? r.queue.get(r.index - 1).get("name") : ""));
    }

    // ---------------------------------------------------------------- devices on the robot

    @GetMapping("setGrapperAngle")
    public Map<String, Object> setGrapperAngle(@RequestParam(required = false) String type, @RequestParam String robotSn, @RequestParam Integer angle) {
        Robot r = robot(robotSn);
        synchronized (r) {
            r.grapperTarget = angle;
            r.grapperStatus = 1;
            r.grapperAt = System.currentTimeMillis() + 1000;
        }
        return ok(null);
    }

    @GetMapping("getGrapperInfo")
    public Map<String, Object> getGrapperInfo(@RequestParam(required = false) String type, @RequestParam String robotSn) {
        Robot r = robot(robotSn);
        return ok(map("curStatus", r.grapperStatus, "curAngle", r.grapperAngle));
    }

    /** cmd 4 raises or lowers the camera mast to dist (mm). */
    @PostMapping("setJackingMechanism")
    public Map<String, Object> setJackingMechanism(@RequestParam(required = false) String type, @RequestParam String robotSn, @RequestParam Integer cmd,
                                                   @RequestParam(required = false) Integer dist) {
        if (dist != null) {
            robot(robotSn).jackTarget = dist;
        }
        return ok(null);
    }

    @PostMapping("setPtzControl")
    public Map<String, Object> setPtzControl(@RequestParam(required = false) String type, @RequestParam String robotSn, @RequestParam int cmd,
                                             @RequestParam int data1, @RequestParam int data2) {
        robot(robotSn).settings.put("ptz" + cmd, data1 * 1000 + data2);
        return ok(null);
    }

    @GetMapping("getNavLidar")
    public Map<String, Object> getNavLidar(@RequestParam String robotSn) {
        return ok(robot(robotSn).lidar);
    }

    @GetMapping("cmdNavLidar")
    public Map<String, Object> cmdNavLidar(@RequestParam String robotSn, @RequestParam Integer cmd) {
        robot(robotSn).lidar = cmd;
        return ok(null);
    }

    @PostMapping("setUltrasonicEnabled")
    public Map<String, Object> setUltrasonicEnabled(@RequestBody Map<String, Object> dto, @RequestParam(required = false) String type) {
        robot(String.valueOf(dto.get("robotSn"))).settings.put("avoiding", dto);
        return ok(null);
    }

    @GetMapping("cmdLocalizationLight")
    public Integer cmdLocalizationLight(@RequestParam String robotSn, @RequestParam Integer cmd) {
        robot(robotSn).settings.put("light", cmd);
        return cmd;
    }

    @PostMapping("setRobotXCHeadAngle")
    public Map<String, Object> setRobotXCHeadAngle(@RequestBody Map<String, Object> headAngle) {
        robot(String.valueOf(headAngle.get("robotSn"))).settings.put("headAngle", headAngle);
        return ok(null);
    }

    @GetMapping("setMp3Play")
    public Map<String, Object> setMp3Play(@RequestParam String robotSn, @RequestParam int fileSn) {
        robot(robotSn).settings.put("mp3", fileSn);
        return ok(null);
    }

    @PostMapping("ctrlPointsRaw")
    public Map<String, Object> ctrlPointsRaw(@RequestParam String robotSn, @RequestParam Integer cmd) {
        robot(robotSn).settings.put("pointsRaw", cmd);
        return ok(null);
    }

    @GetMapping("setTraceLimitSpeed")
    public Map<String, Object> setTraceLimitSpeed(@RequestParam String robotSn, @RequestParam double linearX, @RequestParam double linearY,
                                                  @RequestParam double linearZ, @RequestParam double angularX,
                                                  @RequestParam double angularY, @RequestParam double angularZ) {
        robot(robotSn).settings.put("traceLimit", Arrays.asList(linearX, linearY, linearZ, angularX, angularY, angularZ));
        return ok(null);
    }

    @GetMapping("setElevatorSignal")
    public Map<String, Object> setElevatorSignal(@RequestParam String robotSn, @RequestParam Integer cmd) {
        robot(robotSn).settings.put("elevator", cmd);
        return ok(null);
    }

    @GetMapping("getQRCode")
    public Map<String, Object> getQRCode(@RequestParam(required = false) String type, @RequestParam String robotSn) {
        Robot r = robot(robotSn);
        return r.qrLabel == null ? fail("未识别到二维码")
                : ok(map("x", 0.0, "y", 0.0, "yaw", 0.0, "status", 1, "alert", 0, "label", r.qrLabel));
    }

    @GetMapping("getRfid")
    public Map<String, Object> getRfid(@RequestParam String robotSn) {
        Robot r = robot(robotSn);
        return r.rfid == null ? fail("未读到RFID") : ok(map("robotSn", r.sn, "label", r.rfid));
    }

    // ---------------------------------------------------------------- doors

    @GetMapping("setDoorSwitch")
    public Map<String, Object> setDoorSwitch(@RequestParam String robotSn, @RequestParam Integer cmd) {
        robot(robotSn).door.set(cmd);
        return ok(null);
    }

    @GetMapping("getDoorSwitchStatus")
    public Map<String, Object> getDoorSwitchStatus(@RequestParam String robotSn) {
        return ok(robot(robotSn).door.get());
    }

    /** cmd 1 opens, 2 closes (003 RobotConstant.DOOR_CTR_*); the status reads 1 open, 0 closed. */
    @GetMapping("setMultiDoorSwitch")
    public Map<String, Object> setMultiDoorSwitch(@RequestParam String robotSn, @RequestParam Integer doorSn, @RequestParam Integer cmd) {
        robot(robotSn).doors.computeIfAbsent(doorSn, k -> new Door()).set(cmd == 2 ? 0 : cmd);
        return ok(null);
    }

    @GetMapping("getMultiDoorSwitch")
    public Map<String, Object> getMultiDoorSwitch(@RequestParam String robotSn, @RequestParam Integer doorSn) {
        return ok(robot(robotSn).doors.computeIfAbsent(doorSn, k -> new Door()).get());
    }

    // ---------------------------------------------------------------- second location (QR docking)

    @GetMapping("cmdLocation2ND")
    public Map<String, Object> cmdLocation2ND(@RequestParam String robotSn) {
        Robot r = robot(robotSn);
        r.loc2nd = 0;
        r.loc2ndAt = System.currentTimeMillis() + 3000;
        return ok(null);
    }

    /** 0 running, 1 located, 3 failed (no QR code under the robot). */
    @GetMapping("getLocation2NDResult")
    public Map<String, Object> getLocation2NDResult(@RequestParam String robotSn) {
        return ok(robot(robotSn).loc2nd);
    }

    @GetMapping("location2NDMoveDistance")
    public Map<String, Object> location2NDMoveDistance(@RequestParam String robotSn, @RequestParam Double distance) {
        Robot r = robot(robotSn);
        r.moveLeft = Math.abs(distance);
        r.taskId = r.sn + "-" + (++r.seq);
        return ok(r.taskId);
    }

    @GetMapping("location2NDLayout")
    public Map<String, Object> location2NDLayout(@RequestParam String robotSn, @RequestParam int layout) {
        robot(robotSn).settings.put("loc2ndLayout", layout);
        return ok(null);
    }

    @GetMapping("location2NDCode")
    public Map<String, Object> location2NDCode(@RequestParam String robotSn, @RequestParam int code) {
        robot(robotSn).settings.put("loc2ndCode", code);
        return ok(null);
    }

    // ---------------------------------------------------------------- lift

    @GetMapping("getLiftStatus")
    public Map<String, Object> getLiftStatus(@RequestParam String hostIp) {
        synchronized (lift) {
            return ok(map("runDirection", lift.dir, "currentFloor", lift.floor, "frontDoorStatus", lift.doors, "backDoorStatus", lift.doors));
        }
    }

    /** Hall call from a floor's outside panel; at the car's floor with no car call it holds the doors open. */
    @GetMapping("callLift")
    public Map<String, Object> callLift(@RequestParam String hostIp, @RequestParam Integer currFloor, @RequestParam Byte upOrDown) {
        synchronized (lift) {
            if (lift.floor == currFloor && lift.carCall == null && lift.dir == 0) {
                lift.doors = 1;
                lift.closeAt = System.currentTimeMillis() + 5000;
            } else {
                lift.hallCall = currFloor;
            }
        }
        return ok(null);
    }

    /** Car call from the inside panel. */
    @GetMapping("sendFloor")
    public Map<String, Object> sendFloor(@RequestParam String hostIp, @RequestParam Integer floorNum) {
        synchronized (lift) {
            lift.carCall = floorNum;
            lift.closeAt = Math.min(lift.closeAt, System.currentTimeMillis() + 2000);
        }
        return ok(null);
    }

    // ---------------------------------------------------------------- transport robots

    @GetMapping("transPort/getRobotPos")
    public Map<String, Object> getRobotPos(@RequestParam String robotSn) {
        Robot r = robot(robotSn);
        synchronized (r) {
            return map("lastPosId", r.lastPosId, "planPosId", r.planPosId, "status", r.action == null ? 0 : 1,
                    "waitPath", r.planPosId == null ? new ArrayList<>() : Arrays.asList(r.planPosId), "executedPath", new ArrayList<>(r.executed),
                    "currentPath", new ArrayList<>(), "carDirection", r.yaw, "posX", r.x, "posY", r.y);
        }
    }

    @GetMapping("transPort/setRobotSpeed")
    public void transPortSetRobotSpeed(@RequestParam String robotSn, @RequestParam Double speed, @RequestParam Integer status) {
        Robot r = robot(robotSn);
        r.settings.put("transSpeed", speed);
        r.transPaused = speed <= 0;
    }

    @GetMapping("transPort/setStopStatus")
    public void setStopStatus(@RequestParam String robotSn) {
        Robot r = robot(robotSn);
        synchronized (r) {
            if (r.action != null) {
                finishAction(r, "FAILED");
            }
        }
    }

    @GetMapping("transport/setPauseStatus")
    public void setPauseStatus(@RequestParam String robotSn) {
        robot(robotSn).transPaused = true;
    }

    /** A transport robot's order: drive to targetPosId and do the action (-2: charge there). */
    @KafkaListener(topics = "robot-do-task-action-trans")
    public void onAction(String message) throws Exception {
        Map<String, Object> a = mapper.readValue(message, Map.class);
        Robot r = robot(String.valueOf(a.get("robotSn")));
        synchronized (r) {
            if (r.action != null) {
                finishAction(r, "FAILED");
            }
            r.action = a;
            r.planPosId = a.get("targetPosId") == null ? null : (int) num(a.get("targetPosId"), 0);
            r.actionAt = System.currentTimeMillis() + transportMs;
        }
    }

    void finishAction(Robot r, String result) {
        Map<String, Object> a = r.action;
        r.action = null;
        if ("SUCCESS".equals(result)) {
            r.lastPosId = r.planPosId;
            r.executed.add(r.planPosId);
            if (num(a.get("action"), 0) == -2) {
                r.atDock = true;
                r.charge = START_CHARGE;
                r.chargeAt = System.currentTimeMillis();
            }
        }
        r.planPosId = null;
        send("robot-do-task-result-trans", map("robotSn", r.sn, "checkRecordId", a.get("checkRecordId"), "targetPosId", a.get("targetPosId"),
                "action", a.get("action"), "resultCode", result));
    }

    // ---------------------------------------------------------------- what the robot senses, and its state

    /**
     * Sets what the robot itself would sense and reports it as the robot would: power; online 1/0
     * (robot-change-online, with hasPos); fault = a queue status code (7 fault, 8 lost, 9 failed,
     * 10 derailed) that ends the running queue; obstacle 1/0 holds or frees the queue; warning = a
     * title sent on robot-warning-message.
     */
    @PostMapping("sim")
    public Map<String, Object> sim(@RequestParam String robotSn, @RequestParam(required = false) Double power,
                                   @RequestParam(required = false) Integer online, @RequestParam(defaultValue = "true") boolean hasPos,
                                   @RequestParam(required = false) Integer fault, @RequestParam(required = false) Integer obstacle,
                                   @RequestParam(required = false) String warning, @RequestParam(defaultValue = "") String content) {
        Robot r = robot(robotSn);
        synchronized (r) {
            if (power != null) {
                r.power = power;
            }
            if (online != null) {
                r.online = online == 1;
                send("robot-change-online", map("robotSn", r.sn, "onlineStatus", String.valueOf(online),
                        "workStatus", r.taskStatus == RUNNING ? "1" : "0", "hasPos", hasPos));
            }
            if (fault != null && (r.taskStatus == RUNNING || r.taskStatus == HOLDING || r.taskStatus == OBSTACLE || r.moveLeft > 0)) {
                r.moveLeft = 0;
                finish(r, fault);
            }
            if (obstacle != null && obstacle == 1 && r.taskStatus == RUNNING) {
                r.taskStatus = OBSTACLE;
            } else if (obstacle != null && obstacle == 0 && r.taskStatus == OBSTACLE) {
                r.taskStatus = RUNNING;
            }
            if (warning != null) {
                send("robot-warning-message", map("robotSn", r.sn, "title", warning, "content", content.isEmpty() ? warning : content,
                        "type", "1", "level", "1", "status", "0", "warningObj", "机器人", "warningTime", LocalDateTime.now(ZoneId.of("GMT+8")).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
            }
        }
        return state(robotSn);
    }

    @GetMapping("state")
    public Map<String, Object> state(@RequestParam String robotSn) {
        Robot r = robot(robotSn);
        synchronized (r) {
            return ok(map("robotSn", r.sn, "online", r.online, "x", r.x, "y", r.y, "yaw", r.yaw, "mapCode", r.mapCode, "navMode", r.navMode,
                    "taskId", r.taskId, "taskStatus", r.taskStatus, "queueIndex", r.index, "queueSize", r.queue.size(),
                    "power", r.power, "charge", r.charge, "atDock", r.atDock, "lidar", r.lidar, "door", r.door.get(),
                    "qrLabel", r.qrLabel, "rfid", r.rfid, "jacking", r.jacking, "grapper", Arrays.asList(r.grapperStatus, r.grapperAngle),
                    "lastPosId", r.lastPosId, "action", r.action, "settings", new HashMap<>(r.settings)));
        }
    }

    // ---------------------------------------------------------------- the robot's own motion and reports

    void finish(Robot r, int status) {
        r.taskStatus = status;
        send("robot-finish-2d-QUEUE", map("robotSn", r.sn, "taskId", r.taskId, "taskStatus", status, "autoReport", true));
    }

    void arrive(Robot r, Map<String, Object> p) {
        String nav = String.valueOf(p.get("navType")), code = String.valueOf(p.get("code"));
        r.qrLabel = "3".equals(nav) && code.matches("\\d+") ? Integer.valueOf(code) : null;
        r.rfid = "4".equals(nav) ? code : null;
        if (r.rfid != null) {
            send("robot-rfid-label", map("robotSn", r.sn, "label", code));
        }
        r.atDock = "2".equals(String.valueOf(p.get("type")));
        if (++r.index >= r.queue.size()) {
            finish(r, OVER);
        }
    }

    @Scheduled(fixedRate = 200)
    public void tick() {
        long now = System.currentTimeMillis();
        synchronized (lift) {
            Integer target = lift.carCall != null ? lift.carCall : lift.hallCall;
            if (lift.doors == 1 && now >= lift.closeAt) {
                lift.doors = 0;
                lift.moveAt = now + 1000;
            } else if (lift.doors == 0 && target != null && now >= lift.moveAt) {
                if (target == lift.floor) {
                    lift.dir = 0;
                    lift.doors = 1;
                    lift.closeAt = now + 5000;
                    lift.carCall = Objects.equals(lift.carCall, target) ? null : lift.carCall;
                    lift.hallCall = Objects.equals(lift.hallCall, target) ? null : lift.hallCall;
                } else {
                    lift.dir = target > lift.floor ? 1 : 2;
                    lift.floor += lift.dir == 1 ? 1 : -1;
                    lift.moveAt = now + 2000;
                }
            }
        }
        for (Robot r : robots.values()) {
            synchronized (r) {
                step(r, now);
            }
        }
    }

    void step(Robot r, long now) {
        if (r.charge == START_CHARGE && now - r.chargeAt > 2000) {
            r.charge = r.atDock ? HANDSHAKE : NO_SIGNAL;
            r.chargeAt = now;
        } else if (r.charge == HANDSHAKE && now - r.chargeAt > 1000) {
            r.charge = CHARGING;
        } else if (r.charge == CHARGING && (r.power = Math.min(100, r.power + 0.2)) >= 100) {
            r.charge = FULL;
        } else if (r.charge == BACK && now - r.chargeAt > 3000) {
            r.charge = NO_CHARGE;
            r.atDock = false;
        }
        if (r.grapperStatus == 1 && now >= r.grapperAt) {
            r.grapperAngle = r.grapperTarget;
            r.grapperStatus = 2;
        }
        r.jacking += Math.max(-20, Math.min(20, r.jackTarget - r.jacking));
        if (now >= r.loc2ndAt) {
            r.loc2nd = r.qrLabel != null ? 1 : 3;
            r.loc2ndAt = Long.MAX_VALUE;
        }
        if (r.action != null && !r.transPaused && now >= r.actionAt) {
            finishAction(r, "SUCCESS");
        }
        if (!r.online) {
            return;
        }
        double step = speed * TICK;
        if (r.moveLeft > 0) {
            double d = Math.min(step, r.moveLeft);
            r.x += d * Math.cos(r.yaw);
            r.y += d * Math.sin(r.yaw);
            r.moveLeft -= d;
            if (r.moveLeft <= 1e-9) {
                r.moveLeft = 0;
                finish(r, OVER);
            }
        } else if (r.taskStatus == RUNNING && r.index < r.queue.size()) {
            Map<String, Object> p = r.queue.get(r.index);
            double dx = num(p.get("posx"), r.x) - r.x, dy = num(p.get("posy"), r.y) - r.y, dist = Math.hypot(dx, dy);
            r.atDock = false;
            r.power = Math.max(0, r.power - 0.004);
            if (dist <= step) {
                r.x += dx;
                r.y += dy;
                r.yaw = num(p.get("yaw"), r.yaw);
                arrive(r, p);
            } else {
                r.x += dx / dist * step;
                r.y += dy / dist * step;
                r.yaw = Math.atan2(dy, dx);
            }
        } else if (r.taskStatus != RUNNING && (r.linear != 0 || r.angular != 0)) {
            r.atDock = false;
            r.yaw += r.angular * TICK;
            r.x += r.linear * TICK * Math.cos(r.yaw);
            r.y += r.linear * TICK * Math.sin(r.yaw);
        }
    }

    /** Battery and whether the robot could go to charge (not already on the charger). */
    @Scheduled(fixedDelayString = "${stub.robot.report-ms:5000}", initialDelay = 5000)
    public void reportPower() {
        for (Robot r : robots.values()) {
            if (r.online) {
                boolean onCharger = r.charge == START_CHARGE || r.charge == HANDSHAKE || r.charge == CHARGING || r.charge == FULL;
                send("robot-power-and-status", map("robotSn", r.sn, "power", Math.round(r.power * 10) / 10.0,
                        "otherStatus", !onCharger, "forceCharge", false));
            }
        }
    }
}
