/*
 * Keeps the latest status of one arm from its feedback stream. connect opens the socket and starts
 * a daemon reader thread. The thread reads whole packets, decodes the few fields in use by
 * absolute offset, and stores the result under the arm's ip, replacing the previous entry.
 * disconnect clears running before it closes the socket. Closing the socket breaks the blocked
 * read, so the reader neither stores a late packet nor logs the close as an error. disconnect then
 * waits up to one second for the thread to end.
 */
package com.qualano.robot.util.dobot.socket;

import com.qualano.robot.util.dobot.dto.DoRobotStatusDto;
import com.qualano.robot.util.dobot.util.RobotStatusUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The arm's feedback connection (port 30004). The arm streams fixed 1440-byte little-endian
 * packets whose fields follow DoRobotStatusDto's order; a reader thread turns each one into the
 * ip's entry of RobotStatusUtil.ROBOT_STATUS.
 */
public class FeedBackSocket {

    private static final Logger log = LoggerFactory.getLogger(FeedBackSocket.class);

    /**
     * readFully waits for all 1440 bytes, so each parse sees exactly one packet; a stream that
     * ends mid-packet throws EOFException and ends the reader.
     */
    public static final int PACKET_SIZE = 1440;
    /** Byte offsets of the fields read from a packet. */
    static final int Q_ACTUAL = 432;
    static final int TOOL_VECTOR_ACTUAL = 624;
    static final int USER = 1012;
    static final int TOOL = 1013;
    static final int BRAKE_STATUS = 1025;
    static final int ENABLE_STATUS = 1026;
    static final int DRAG_STATUS = 1027;

    private String ip;
    private Socket socket;
    private Thread reader;
    /**
     * Volatile because disconnect writes it on the caller's thread while the reader thread reads
     * it.
     */
    private volatile boolean running;

    /**
     * Connects and starts reading; a failed connect throws UncheckedIOException.
     */
    public void connect(String ip, int port) {
        this.ip = ip;
        try {
            socket = new Socket(ip, port);
            socket.setKeepAlive(true);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        running = true;
        reader = new Thread(this::read, "dobot-feedback-" + ip);
        reader.setDaemon(true);
        reader.start();
        log.info("[Dobot]{}:port {} connected", ip, port);
    }

    public void disconnect() {
        running = false;
        try {
            socket.close();
            reader.join(1000);
        } catch (Exception e) {
            log.warn("[Dobot]{} feedback close failed:{}", ip, e.getMessage());
        }
    }

    private void read() {
        byte[] packet = new byte[PACKET_SIZE];
        try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
            while (running) {
                in.readFully(packet);
                DoRobotStatusDto status = parse(packet);
                // Checked again because a read can finish just as disconnect runs.
                if (running) {
                    RobotStatusUtil.ROBOT_STATUS.put(ip, status);
                }
            }
        } catch (IOException e) {
            if (running) {
                log.error("[Dobot]{} feedback stopped:{}", ip, e.getMessage());
            }
        }
    }

    static DoRobotStatusDto parse(byte[] packet) {
        // Absolute gets leave the buffer's position alone, so the fields can be read in any order
        // from one buffer.
        ByteBuffer buf = ByteBuffer.wrap(packet).order(ByteOrder.LITTLE_ENDIAN);
        DoRobotStatusDto status = new DoRobotStatusDto();
        status.setQActual(doubles(buf, Q_ACTUAL));
        status.setToolVectorActual(doubles(buf, TOOL_VECTOR_ACTUAL));
        status.setUser(buf.get(USER));
        status.setTool(buf.get(TOOL));
        status.setBrakeStatus(buf.get(BRAKE_STATUS));
        status.setEnableStatus(buf.get(ENABLE_STATUS));
        status.setDragStatus(buf.get(DRAG_STATUS));
        return status;
    }

    private static double[] doubles(ByteBuffer buf, int offset) {
        double[] values = new double[6];
        for (int i = 0; i < values.length; i++) {
            // Eight bytes per double: from offset 432 the six joints fill bytes 432 to 479.
            values[i] = buf.getDouble(offset + i * 8);
        }
        return values;
    }
}
