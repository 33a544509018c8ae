/*
 * Fakes a Dobot arm on loopback at the fixed ports the service dials from an ip alone. The command
 * servers on 29999 and 30003 record each command and answer it through a function, and a feedback
 * server repeats one prepared status packet. The test connects and waits for the startup traffic.
 * It then checks the commands sent on connect, the pose and status decoded from feedback, a
 * blocking joint move, forward kinematics, a linear move and a tool change, each by the exact
 * command text the arm received.
 */
package com.qualano.robot.util.dobot;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualano.robot.util.dobot.dto.CartesianPoseDto;
import com.qualano.robot.util.dobot.dto.JakaRobotStatusDto;
import com.qualano.robot.util.dobot.dto.JointMoveDto;
import com.qualano.robot.util.dobot.dto.KineInverseDto;
import com.qualano.robot.util.dobot.dto.LinearMoveDto;
import com.qualano.robot.util.dobot.dto.SetToolIdDto;
import com.qualano.robot.util.dobot.util.RobotStatusUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.UnaryOperator;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Drives DobotArmService against a local arm: text commands on 29999 and 30003, 1440-byte
 * little-endian status packets on 30004.
 */
class DobotArmServiceTest {

    private static final String IP = "127.0.0.1";
    /**
     * Pose the fake arm reports in feedback packets and in PositiveSolution replies; 100.5 and -20
     * check fractions and signs.
     */
    private static final double[] TOOL = {100.5, -20, 300, 180, 0, 90};
    private static final double[] JOINTS = {10, 20, 30, 40, 50, 60};

    private final List<ServerSocket> servers = new ArrayList<>();
    /**
     * Filled by the server threads so that close can shut the accepted sockets.
     */
    private final List<Socket> peers = Collections.synchronizedList(new ArrayList<>());
    private final List<String> dashboard = Collections.synchronizedList(new ArrayList<>());
    private final List<String> move = Collections.synchronizedList(new ArrayList<>());

    @AfterEach
    void close() throws Exception {
        for (Socket s : peers) {
            s.close();
        }
        for (ServerSocket s : servers) {
            s.close();
        }
        // ROBOT_STATUS is static, so the entry is removed to keep it out of other tests.
        RobotStatusUtil.ROBOT_STATUS.remove(IP);
    }

    @Test
    void connectsMovesAndReadsPoses() throws Exception {
        serveCommands(29999, dashboard, cmd -> cmd.startsWith("PositiveSolution")
                ? "0,{100.5,-20,300,180,0,90}," + cmd + ";" : "0,{}," + cmd + ";");
        AtomicInteger modeQueries = new AtomicInteger();
        // incrementAndGet gives 1 on the first RobotMode(), which therefore gets {7}, running; the
        // second call gives 2 and gets {5}.
        serveCommands(30003, move, cmd -> cmd.equals("RobotMode()")
                ? (modeQueries.incrementAndGet() < 2 ? "0,{7}," : "0,{5},") + cmd + ";" : "0,{}," + cmd + ";");
        serveFeedback();

        DobotArmService service = new DobotArmService();
        assertTrue(service.connect(IP));
        long deadline = System.currentTimeMillis() + 5000;
        // The connections and the feedback reader come up on other threads, so this waits up to
        // five seconds for a status entry, EnableRobot() and all three sockets.
        while (!(RobotStatusUtil.ROBOT_STATUS.containsKey(IP) && dashboard.contains("EnableRobot()") && peers.size() == 3)
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        // A short pause so that any later startup command would arrive before the exact list below
        // is checked.
        Thread.sleep(300);
        assertEquals(Arrays.asList("ClearError()", "EnableRobot()"), dashboard);

        CartesianPoseDto tcp = service.getTcpPosition(IP);
        assertArrayEquals(TOOL, new double[]{tcp.getX(), tcp.getY(), tcp.getZ(), tcp.getRx(), tcp.getRy(), tcp.getRz()});
        JakaRobotStatusDto status = service.getCurrentStatus(IP).getJakaRobotStatusDto();
        assertArrayEquals(JOINTS, status.getJoint_position());
        assertEquals(1, status.getEnabled());
        assertEquals(2, status.getCurrentToolId());

        JointMoveDto joints = new JointMoveDto();
        joints.setJointPos(new double[]{1, 2, 3, 4, 5, 6.5});
        joints.setIsBlock(1);
        // num writes 6.5 as it is and writes whole values without a decimal point.
        assertTrue(service.moveByPosition(IP, joints));
        // polling stops at the first reply with mode {5}
        assertEquals(Arrays.asList("JointMovJ(1,2,3,4,5,6.5)", "Sync()", "RobotMode()", "RobotMode()"), move);

        KineInverseDto forward = new KineInverseDto();
        forward.setKineInverse(false);
        forward.getJointValueDto().setJointPos(JOINTS);
        // Forward kinematics: the pose parsed from the braces of the reply comes back in jointPos.
        assertArrayEquals(TOOL, service.kineInverse(forward, IP).getJointPos());
        // Index 2 follows ClearError() and EnableRobot(); user and tool go out as 0.
        assertEquals("PositiveSolution(10,20,30,40,50,60,0,0)", dashboard.get(2));

        LinearMoveDto line = new LinearMoveDto();
        line.setX(100.5);
        line.setRz(-0.25);
        assertTrue(service.linearMove(line, IP));
        // Index 4 follows the four commands of the blocking move; the fields left unset go out as
        // 0.
        assertEquals("MovL(100.5,0,0,0,0,-0.25)", move.get(4));
        SetToolIdDto tool = new SetToolIdDto();
        tool.setIndex(2);
        assertTrue(service.setToolId(IP, tool));
        assertEquals("Tool(2)", dashboard.get(3));
    }

    private ServerSocket listen(int port) throws Exception {
        ServerSocket server = new ServerSocket(port, 1, InetAddress.getByName(IP));
        servers.add(server);
        return server;
    }

    /** Answers each command, read up to its closing ')', with one reply. */
    private void serveCommands(int port, List<String> received, UnaryOperator<String> answer) throws Exception {
        ServerSocket server = listen(port);
        new Thread(() -> {
            // Each server takes a single connection; commands come without line ends, so each one
            // ends at its closing ')'.
            try (Socket s = server.accept()) {
                peers.add(s);
                InputStream in = s.getInputStream();
                OutputStream out = s.getOutputStream();
                StringBuilder cmd = new StringBuilder();
                int c;
                while ((c = in.read()) != -1) {
                    cmd.append((char) c);
                    if (c == ')') {
                        received.add(cmd.toString());
                        // One reply per command, ending in ';' because the client reads up to that
                        // character.
                        out.write(answer.apply(cmd.toString()).getBytes(StandardCharsets.UTF_8));
                        cmd.setLength(0);
                    }
                }
            } catch (Exception ignored) {
            }
        }).start();
    }

    private void serveFeedback() throws Exception {
        ServerSocket server = listen(30004);
        ByteBuffer packet = ByteBuffer.allocate(1440).order(ByteOrder.LITTLE_ENDIAN);
        // Offset 0 holds the packet length; FeedBackSocket.parse does not read it.
        packet.putShort(0, (short) 1440);
        for (int i = 0; i < 6; i++) {
            // These are the offsets FeedBackSocket reads: joints from 432 and the tool pose from
            // 624, eight bytes apart.
            packet.putDouble(432 + i * 8, JOINTS[i]);
            packet.putDouble(624 + i * 8, TOOL[i]);
        }
        // Byte 1013 is the tool index, set to 2, and byte 1026 is the enable status, set to 1.
        packet.put(1013, (byte) 2);
        packet.put(1026, (byte) 1);
        new Thread(() -> {
            try (Socket s = server.accept()) {
                peers.add(s);
                while (true) {
                    // Repeats the packet every 50 ms until close shuts the socket and the write
                    // throws.
                    s.getOutputStream().write(packet.array());
                    Thread.sleep(50);
                }
            } catch (Exception ignored) {
            }
        }).start();
    }
}
