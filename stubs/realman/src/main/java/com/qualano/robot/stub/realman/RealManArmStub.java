package com.qualano.robot.stub.realman;

import com.fasterxml.jackson.databind.MappingIterator;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the RealMan arm controller: a 6-joint arm that robot-business (003 RealManToolkit,
 * RealManStatusThread) drives with JSON commands over TCP, each answered with one JSON line.
 * It keeps the arm's power, joint angles (degrees), init pose, trajectory (movej), jog (teach),
 * pause and error code, and moves the joints in time: at v percent of 180 degrees a second.
 * A connection may carry any number of commands, with or without line ends between them.
 * Start: {@code java -jar stubs/realman/target/robot-realman-stub-exec.jar [port]} (default 8324, on 127.0.0.1).
 */
public class RealManArmStub implements Closeable {

    static final double FULL_SPEED = 180;
    static final int LIMIT = 360;
    /** 目标角度超过限位 in the controller's system error codes */
    static final int ERR_LIMIT = 4098;

    private final ServerSocket server;
    private final ObjectMapper json = new ObjectMapper();
    private final Thread ticker;
    /** every command received, in order, as sent */
    public final List<Map<String, Object>> received = Collections.synchronizedList(new ArrayList<>());

    private int power;
    private int sysErr;
    private final double[] joint = new double[6];
    private int[] initPose = new int[6];
    private double[] target;
    private double speed;
    private int move, reached;
    private boolean paused;
    private int teachJoint = -1, teachDir;

    public RealManArmStub(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        new Thread(this::accept, "realman-accept").start();
        ticker = new Thread(this::tick, "realman-motion");
        ticker.setDaemon(true);
        ticker.start();
    }

    public static void main(String[] args) throws IOException {
        RealManArmStub arm = new RealManArmStub(args.length > 0 ? Integer.parseInt(args[0]) : 8324);
        System.out.println("RealMan arm stand-in listening on 127.0.0.1:" + arm.getPort());
    }

    public int getPort() {
        return server.getLocalPort();
    }

    @Override
    public void close() throws IOException {
        ticker.interrupt();
        server.close();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                new Thread(() -> serve(s), "realman-conn").start();
            } catch (IOException ignored) {
            }
        }
    }

    private void serve(Socket s) {
        try (Socket socket = s; MappingIterator<Map<String, Object>> commands =
                json.readerForMapOf(Object.class).readValues(socket.getInputStream())) {
            OutputStream out = socket.getOutputStream();
            while (commands.hasNextValue()) {
                Map<String, Object> cmd = commands.nextValue();
                received.add(cmd);
                Map<String, Object> reply = answer(cmd);
                if (reply != null) {
                    out.write((json.writeValueAsString(reply) + "\r\n").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                }
            }
        } catch (IOException ignored) {
        }
    }

    synchronized Map<String, Object> answer(Map<String, Object> cmd) {
        String command = String.valueOf(cmd.get("command"));
        switch (command) {
            case "get_arm_power_state":
                return Map.of("power_state", power);
            case "set_arm_power":
                power = ((Number) cmd.get("arm_power")).intValue() == 1 ? 1 : 0;
                if (power == 0) {
                    halt();
                }
                return Map.of("arm_power", true);
            case "set_arm_init":
                halt();
                sysErr = 0;
                return Map.of("arm_init", true);
            case "set_joint_teach":
                int j = ((Number) cmd.get("teach_joint")).intValue() - 1;
                boolean teach = power == 1 && j >= 0 && j < 6;
                if (teach) {
                    target = null;
                    teachJoint = j;
                    teachDir = "neg".equals(cmd.get("direction")) ? -1 : 1;
                    speed = FULL_SPEED * ((Number) cmd.get("v")).doubleValue() / 100;
                }
                return Map.of("joint_teach", teach);
            case "set_stop_teach":
                teachJoint = -1;
                return Map.of("stop_teach", true);
            case "get_current_arm_state":
                return Map.of("arm_state", state());
            case "set_init_pose":
                initPose = toInts(cmd.get("init_pose"));
                return Map.of("init_pose", true);
            case "get_init_pose":
                return Map.of("init_pose", initPose);
            case "movej":
                return Map.of("trajectory_state", movej(toInts(cmd.get("joint")), ((Number) cmd.get("v")).doubleValue()));
            case "set_arm_stop":
                halt();
                return Map.of("arm_stop", true);
            case "set_arm_pause":
                paused = true;
                return Map.of("arm_pause", true);
            case "set_arm_continue":
                paused = false;
                return Map.of("arm_continue", true);
            case "set_delete_current_trajectory":
                target = null;
                notifyAll();
                return Map.of("delete_current_trajectory", true);
            default:
                return null;
        }
    }

    /** Answers once the joints reach the target (true), or when the move is stopped or replaced (false). */
    private boolean movej(int[] goal, double v) {
        if (power == 0 || goal.length != 6) {
            return false;
        }
        if (Arrays.stream(goal).anyMatch(a -> Math.abs(a) > LIMIT)) {
            sysErr = ERR_LIMIT;
            return false;
        }
        int id = ++move;
        teachJoint = -1;
        target = Arrays.stream(goal).asDoubleStream().toArray();
        speed = FULL_SPEED * v / 100;
        notifyAll();
        try {
            while (move == id && target != null) {
                wait();
            }
        } catch (InterruptedException e) {
            return false;
        }
        return reached == id;
    }

    private void halt() {
        target = null;
        teachJoint = -1;
        paused = false;
        notifyAll();
    }

    /** The arm's state as get_current_arm_state reports it (joints rounded to whole degrees). */
    public synchronized Map<String, Object> state() {
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("joint", Arrays.stream(joint).mapToInt(a -> (int) Math.round(a)).toArray());
        // arm_err is always 0 in this stub, unlike a real controller, which reports arm faults
        // here; only sys_err changes, set to ERR_LIMIT by a movej past LIMIT and cleared by
        // set_arm_init.
        state.put("arm_err", 0);
        state.put("sys_err", sysErr);
        state.put("power", power);
        state.put("paused", paused);
        state.put("moving", target != null || teachJoint >= 0);
        return state;
    }

    private void tick() {
        long last = System.nanoTime();
        while (!Thread.currentThread().isInterrupted()) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
            long now = System.nanoTime();
            double step = speed * (now - last) / 1e9;
            last = now;
            synchronized (this) {
                if (paused || power == 0) {
                    continue;
                }
                if (teachJoint >= 0) {
                    joint[teachJoint] = Math.max(-LIMIT, Math.min(LIMIT, joint[teachJoint] + teachDir * step));
                }
                if (target != null) {
                    boolean there = true;
                    for (int i = 0; i < 6; i++) {
                        double d = target[i] - joint[i];
                        joint[i] += Math.abs(d) <= step ? d : Math.signum(d) * step;
                        there &= joint[i] == target[i];
                    }
                    if (there) {
                        target = null;
                        reached = move;
                        notifyAll();
                    }
                }
            }
        }
    }

    private static int[] toInts(Object list) {
        return ((List<?>) list).stream().mapToInt(a -> ((Number) a).intValue()).toArray();
    }
}
