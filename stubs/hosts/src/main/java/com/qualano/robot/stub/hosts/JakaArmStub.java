package com.qualano.robot.stub.hosts;

import static com.qualano.robot.stub.hosts.HostsStubApplication.fail;
import static com.qualano.robot.stub.hosts.HostsStubApplication.map;
import static com.qualano.robot.stub.hosts.HostsStubApplication.num;
import static com.qualano.robot.stub.hosts.HostsStubApplication.ok;
import static com.qualano.robot.stub.hosts.HostsStubApplication.writeImage;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for robot-equipment's Jaka arm (001 dao/JakaDao, paths under /jaka) and for the arm's
 * vision service (001 vision.jaka.url.*, paths under /jakaVision). The arm keeps six joint angles
 * (rad) and the tool pose they give (joint × SCALE); a joint beyond ±2π is refused and sets the
 * error flag. The vision service keeps each panel target's state (switch1: ground/far, switch2:
 * ground2/far2, Led: 亮/灭, others on/off; POST /jakaVision/state sets one), writes a picture for
 * each shot under stub.files-dir, and a wrist turn after get_target_location turns the located knob.
 */
@RestController
public class JakaArmStub {

    static final double[] SCALE = {500, 500, 500, 1, 1, 1};

    private final double[] joints = new double[6];
    private boolean error;
    private String located;
    private final Map<String, String> targets = new ConcurrentHashMap<>();

    @Value("${stub.files-dir}")
    private String filesDir;

    synchronized double[] pose() {
        double[] p = new double[6];
        for (int i = 0; i < 6; i++) {
            p[i] = joints[i] * SCALE[i];
        }
        return p;
    }

    static double[] poseOf(Map<String, Object> m) {
        String[] k = {"x", "y", "z", "rx", "ry", "rz"};
        double[] p = new double[6];
        for (int i = 0; i < 6; i++) {
            p[i] = num(m.get(k[i]), 0);
        }
        return p;
    }

    /** Joint angles for a tool pose, or null when a joint would pass its limit. */
    static double[] inverse(double[] p) {
        double[] j = new double[6];
        for (int i = 0; i < 6; i++) {
            j[i] = p[i] / SCALE[i];
            if (Math.abs(j[i]) > 2 * Math.PI) {
                return null;
            }
        }
        return j;
    }

    synchronized Map<String, Object> moveTo(double[] target) {
        boolean reachable = target != null;
        for (int i = 0; reachable && i < 6; i++) {
            reachable = Math.abs(target[i]) <= 2 * Math.PI;
        }
        if (!reachable) {
            error = true;
            return fail("超出关节限位");
        }
        System.arraycopy(target, 0, joints, 0, 6);
        return ok(null);
    }

    @PostMapping("/jaka/linearMove.do")
    public synchronized Map<String, Object> linearMove(@RequestBody Map<String, Object> m) {
        double[] p = poseOf(m), now = pose();
        if (num(m.get("moveMode"), 0) == 1) {
            for (int i = 0; i < 6; i++) {
                p[i] += now[i];
            }
        }
        return moveTo(inverse(p));
    }

    /** moveMode 0 absolute, 1 relative; a relative turn of the wrist (joint 6) turns the located knob. */
    @PostMapping("/jaka/jointMove.do")
    public synchronized Map<String, Object> jointMove(@RequestBody Map<String, Object> m) {
        List<?> jp = (List<?>) m.get("jointPos");
        boolean relative = num(m.get("moveMode"), 0) == 1;
        double[] t = new double[6];
        for (int i = 0; i < 6; i++) {
            t[i] = num(jp.get(i), 0) + (relative ? joints[i] : 0);
        }
        double turn = t[5] - joints[5];
        Map<String, Object> res = moveTo(t);
        if (relative && turn != 0 && located != null && located.startsWith("switch") && Integer.valueOf(200).equals(res.get("code"))) {
            targets.put(located, located.startsWith("switch2") ? (turn > 0 ? "ground2" : "far2") : (turn > 0 ? "far" : "ground"));
            located = null;
        }
        return res;
    }

    @PostMapping("/jaka/getTcpPosition.do")
    public Map<String, Object> getTcpPosition() {
        double[] p = pose();
        return ok(map("x", p[0], "y", p[1], "z", p[2], "rx", p[3], "ry", p[4], "rz", p[5]));
    }

    @PostMapping("/jaka/getRobotStatus.do")
    public synchronized Map<String, Object> getRobotStatus() {
        return ok(map("errcode", error ? 1 : 0, "inpos", 1, "powered_on", 1, "enabled", 1, "rapidrate", 1.0, "protective_stop", 0,
                "emergency_stop", 0, "joint_position", joints.clone(), "cartesiantran_position", pose(), "is_socket_connect", 1));
    }

    @PostMapping("/jaka/kineInverse.do")
    public Map<String, Object> kineInverse(@RequestBody Map<String, Object> m) {
        Object pose = m.get("cartesianPoseDto");
        double[] j = pose instanceof Map ? inverse(poseOf((Map<String, Object>) pose)) : null;
        return j == null ? fail("逆解失败") : ok(map("jointPos", j));
    }

    @PostMapping("/jaka/isInPos.do")
    public Map<String, Object> isInPos() {
        return ok(true);
    }

    @GetMapping("/jaka/jakaErrorStatus")
    public synchronized boolean jakaErrorStatus(@RequestParam String robotSn) {
        return error;
    }

    @GetMapping("/jaka/resetErrorStatus")
    public synchronized void resetErrorStatus(@RequestParam String robotSn) {
        error = false;
    }

    // ---------------------------------------------------------------- the arm's vision service

    String state(String key) {
        return targets.computeIfAbsent(key, k -> k.startsWith("switch2") ? "ground2" : k.startsWith("switch") ? "ground"
                : k.startsWith("Led") ? "亮" : "on");
    }

    String shot(String key, String status) {
        return writeImage(filesDir, "jakaVision/" + key + "_" + System.currentTimeMillis() + ".jpg", key, status);
    }

    /** Finds the target in front of the camera and returns the pose that faces it squarely. */
    @PostMapping("/jakaVision/adjust_parallel")
    public Map<String, Object> adjustParallel(@RequestBody Map<String, Object> req) {
        if (req.get("type") == null || "Error".equals(req.get("type"))) {
            return map("code", 500, "result", "未找到目标");
        }
        String key = req.get("type") + "-" + req.get("index");
        List<Object> pos = (List<Object>) req.get("pos");
        pos.set(3, Math.PI);
        pos.set(4, 0.0);
        String status = state(key);
        return map("code", 200, "status", status, "path", shot(key, status), "pos", pos);
    }

    /** Locates the knob and returns the pose 100 mm nearer to it. */
    @PostMapping("/jakaVision/get_target_location")
    public Map<String, Object> getTargetLocation(@RequestBody Map<String, Object> req) {
        located = req.get("target") + "-" + req.get("index");
        List<Object> pos = (List<Object>) req.get("pos");
        pos.set(2, num(pos.get(2), 0) - 100);
        return map("code", 200, "pos", pos);
    }

    @PostMapping("/jakaVision/take_photo")
    public Map<String, Object> takePhoto(@RequestBody Map<String, Object> req) {
        return map("code", 200, "path", shot("photo", String.valueOf(req.get("pos"))));
    }

    @PostMapping("/jakaVision/get_status")
    public Map<String, Object> getStatus(@RequestBody Map<String, Object> req) {
        String key = req.get("type") + "-" + req.get("index");
        String status = state(key);
        return map("code", 200, "status", status, "path", shot(key, status));
    }

    @PostMapping("/jakaVision/state")
    public Map<String, Object> setState(@RequestParam String type, @RequestParam Integer index, @RequestParam String status) {
        targets.put(type + "-" + index, status);
        return map("code", 200, "targets", targets);
    }
}
