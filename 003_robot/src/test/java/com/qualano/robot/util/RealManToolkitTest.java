/*
 * Runs a fake controller on a free loopback port and drives RealManToolkit and RealManStatusThread
 * against it. The server thread takes one connection at a time, reads one JSON object, records it
 * in received, answers by command name with one CRLF-ended line, and closes the connection.
 * Commands without an answer case get no reply. The tests check the JSON sent for a joint move,
 * the state query that follows a rejected power command and the naming of its error codes, that
 * the status poll drops its state, and the -1 given when no reply comes.
 */
package com.qualano.robot.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.qualano.robot.dto.RealManArmStateDto;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * RealManToolkit as a client of a local controller that takes one JSON command per connection and
 * answers one line.
 */
class RealManToolkitTest {

    private ServerSocket server;
    /**
     * Synchronized because the server thread adds to it while the test thread reads it.
     */
    private final List<JSONObject> received = Collections.synchronizedList(new ArrayList<>());
    /**
     * Volatile because it is set on the test thread and read by the server thread.
     */
    private volatile boolean rejectPower;

    @BeforeEach
    void start() throws Exception {
        server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            // Once stop closes the server, accept throws, the error is ignored, and this check
            // ends the loop.
            while (!server.isClosed()) {
                // Closing each socket after one reply makes every command a connection of its own.
                try (Socket s = server.accept()) {
                    JSONObject cmd = JSONUtil.parseObj(readObject(s.getInputStream()));
                    received.add(cmd);
                    String reply = answer(cmd.getStr("command"));
                    if (reply != null) {
                        s.getOutputStream().write((reply + "\r\n").getBytes(StandardCharsets.UTF_8));
                    }
                } catch (Exception ignored) {
                }
            }
        }).start();
    }

    @AfterEach
    void stop() throws Exception {
        server.close();
    }

    private String answer(String command) {
        switch (command) {
            case "movej":
                return "{\"trajectory_state\":true}";
            case "set_arm_power":
                // With rejectPower set, the reply carries arm_power false.
                return "{\"arm_power\":" + !rejectPower + "}";
            case "get_current_arm_state":
                return "{\"arm_state\":{\"joint\":[1,2,3,4,5,6],\"arm_err\":8,\"sys_err\":4098}}";
            default:
                return null;
        }
    }

    /** The toolkit sends no line end, so a command ends where its braces balance. */
    private static String readObject(InputStream in) throws Exception {
        StringBuilder json = new StringBuilder();
        int depth = 0;
        int c;
        while ((c = in.read()) != -1) {
            json.append((char) c);
            // For {"a":{"b":1}} depth runs 1, 2, 1, 0, and reading stops at the outer closing
            // brace.
            depth += c == '{' ? 1 : c == '}' ? -1 : 0;
            if (depth == 0 && c == '}') {
                break;
            }
        }
        return json.toString();
    }

    private RealManToolkit toolkit() {
        return RealManToolkit.asClient("127.0.0.1", server.getLocalPort());
    }

    @Test
    void moveJointsSendsTheJointsAndReadsTrajectoryState() {
        assertTrue(toolkit().moveJoints(1, 2, 3, 4, 5, 6));
        JSONObject cmd = received.get(0);
        assertEquals("movej", cmd.getStr("command"));
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6), cmd.getJSONArray("joint").toList(Integer.class));
        assertEquals(15, cmd.getInt("v"));
    }

    @Test
    void rejectedCommandFetchesTheArmStateAndNamesItsErrors() {
        rejectPower = true;
        assertFalse(toolkit().setArmPower(1));
        // Index 1 is the state query the toolkit sends after the rejected power command.
        assertEquals("get_current_arm_state", received.get(1).getStr("command"));

        RealManArmStateDto state = toolkit().getCurrentStatus();
        assertEquals("过温", state.getArmErrorString());
        assertEquals("目标角度超过限位", state.getSysErrorString());
    }

    @Test
    void statusPollForgetsTheStateWhenTheControllerHangsUp() throws Exception {
        RealManStatusThread poll = new RealManStatusThread("127.0.0.1", server.getLocalPort());
        poll.start();
        // Gives the poll time to query the controller before arm_err is expected to be 8.
        Thread.sleep(3000);
        assertEquals(8, poll.getArmStateDto().getArm_err());
        poll.join(5000);
        // After up to five more seconds, the poll must have dropped its state.
        assertNull(poll.getArmStateDto());
    }

    @Test
    void noReplyGivesMinusOne() {
        // getArmPowerState's command has no answer case, so its connection closes without a line.
        assertEquals(-1, toolkit().getArmPowerState());
    }
}
