package com.qualano.robot.util.dobot.socket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A Dobot text-command connection. A command goes out as its text, e.g. "EnableRobot()", and the
 * arm answers "ErrorID,{values},Command(...);". Each command waits for its reply, read up to the
 * ';'. A failed send or read is logged and gives an empty reply.
 */
public abstract class DobotCmdSocket {

    private static final Logger log = LoggerFactory.getLogger(DobotCmdSocket.class);

    private String ip;
    private int port;
    private Socket socket;

    /**
     * Takes over a socket already connected to ip:port.
     */
    public void connect(String ip, int port, Socket socketClient) {
        this.ip = ip;
        this.port = port;
        this.socket = socketClient;
        log.info("[Dobot]{}:port {} connected", ip, port);
    }

    public void disconnect() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            log.warn("[Dobot]{}:port {} close failed:{}", ip, port, e.getMessage());
        }
    }

    /**
     * Sends one command and returns the arm's reply, or "" when the link fails.
     */
    protected synchronized String send(String cmd) {
        try {
            InputStream in = socket.getInputStream();
            // A reply that came after its read timed out belongs to an earlier command.
            if (in.available() > 0) {
                in.skip(in.available());
            }
            OutputStream out = socket.getOutputStream();
            out.write(cmd.getBytes(StandardCharsets.UTF_8));
            out.flush();
            StringBuilder reply = new StringBuilder();
            int c;
            while ((c = in.read()) != -1) {
                reply.append((char) c);
                if (c == ';') {
                    break;
                }
            }
            log.info("[Dobot]{}:{} send:{} reply:{}", ip, port, cmd, reply);
            return reply.toString();
        } catch (Exception e) {
            log.error("[Dobot]{}:{} send:{} failed:{}", ip, port, cmd, e.getMessage());
            return "";
        }
    }

    /**
     * Formats a value without exponent, e.g. 0.00001 as 0.00001 and 2.0 as 2.
     */
    protected static String num(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }
}
