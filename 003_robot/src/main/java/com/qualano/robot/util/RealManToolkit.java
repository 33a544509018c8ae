/*
 * Drives a robotic arm by sending one JSON command per socket connection and reading a single JSON
 * line back. Each public command builds a map with a "command" key plus its arguments, passes it
 * through sendMessage, and reads one field from the reply, treating a blank reply as failure. When
 * a boolean command reports false, getCurrentStatus is sent as a second command so the arm's
 * system and joint error text gets logged. All traffic is serialized on one lock. The toolkit
 * either listens for the arm to connect (no ip) or connects out to it (ip given).
 */
package com.qualano.robot.util;

import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.qualano.robot.dto.RealManArmStateDto;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RealManToolkit {
    private static final Logger log = LoggerFactory.getLogger(RealManToolkit.class);

    /**
     * Returns -1 when no reply arrives, otherwise the "power_state" value from the reply.
     */
    public int getArmPowerState() {
        Map<String, String> map = new HashMap<>();
        map.put("command", "get_arm_power_state");
        String s = sendMessage(JSONUtil.toJsonStr(map));
        if (StrUtil.isBlank(s)) {
            return -1;
        }
        JSONObject jsonObject = JSONUtil.parseObj(s);
        Integer armPowerState = jsonObject.getInt("power_state");
        return armPowerState;
    }

    public boolean setArmPower(int cmd) {
        Map<String, Object> map = new HashMap<>();
        map.put("command", "set_arm_power");
        map.put("arm_power", cmd);
        String s = sendMessage(JSONUtil.toJsonStr(map));
        if (StrUtil.isBlank(s)) {
            return false;
        }
        JSONObject jsonObject = JSONUtil.parseObj(s);
        // A missing "arm_power" field reads as false, so a reply without it is handled like a
        // refusal.
        Boolean result = jsonObject.getBool("arm_power", false);
        if (!result) {
            // The returned state is discarded because the call is made for its log line. It costs
            // another full connection round trip, which in server mode means another accept wait
            // of up to 20 seconds.
            this.getCurrentStatus();
        }
        return result;
    }

    public boolean setArmInt() {
        Map<String, String> map = new HashMap<>();
        map.put("command", "set_arm_init");
        String s = sendMessage(JSONUtil.toJsonStr(map));
        if (StrUtil.isBlank(s)) {
            return false;
        }
        JSONObject jsonObject = JSONUtil.parseObj(s);
        Boolean result = jsonObject.getBool("arm_init", false);
        if (!result) {
            this.getCurrentStatus();
        }
        return result;
    }

    /**
     * 点动关节
     *
     * @param jointSn   关节
     * @param direction 0 正 ; 其他 负
     */
    public boolean setJointTech(int jointSn, int direction) {
        Map<String, Object> map = new HashMap<>();
        map.put("command", "set_joint_teach");
        map.put("teach_joint", jointSn);
        // Any direction other than 0, negative values included, is sent as "neg"; speed is fixed
        // at 15.
        map.put("direction", direction == 0 ? "pos" : "neg");
        map.put("v", 15);
        String s = sendMessage(JSONUtil.toJsonStr(map));
        if (StrUtil.isBlank(s)) {
            return false;
        }
        JSONObject jsonObject = JSONUtil.parseObj(s);
        Boolean result = jsonObject.getBool("joint_teach", false);
        if (!result) {
            this.getCurrentStatus();
        }
        return result;
    }

    public boolean setStopTech(int jointSn, int direction) {
        Map<String, Object> map = new HashMap<>();
        map.put("command", "set_stop_teach");
        String s = sendMessage(JSONUtil.toJsonStr(map));
        if (StrUtil.isBlank(s)) {
            return false;
        }
        JSONObject jsonObject = JSONUtil.parseObj(s);
        Boolean result = jsonObject.getBool("stop_teach", false);
        if (!result) {
            this.getCurrentStatus();
        }
        return result;
    }


    public RealManArmStateDto getCurrentStatus() {
        Map<String, Object> map = new HashMap<>();
        map.put("command", "get_current_arm_state");
        String s = sendMessage(JSONUtil.toJsonStr(map));
        if (StrUtil.isBlank(s)) {
            return null;
        }
        JSONObject jsonObject = JSONUtil.parseObj(s);
        // A reply without "arm_state" yields null and skips the error lookup, so callers get null
        // both for no reply and for this case.
        RealManArmStateDto armState = jsonObject.get("arm_state", RealManArmStateDto.class);
        if (armState!=null){
            // The numeric arm_err and sys_err codes are turned into readable text through the two
            // error lookups before being logged.
            armState.setArmErrorString(RealManJointErrorEnum.JOINT_ERROR.get(armState.getArm_err()));
            armState.setSysErrorString(RealManSysErrorEnum.SYSTEM_ERROR.get(armState.getSys_err()));
            log.info("[RealMan] sys:{},joint:{}",armState.getSysErrorString(),armState.getArmErrorString());
        }
        return armState;
    }


    /**
     * 设置机械臂初始位置
     */
    public boolean setInitPose(int angle1, int angle2, int angle3, int angle4, int angle5, int angle6) {
        // The six angles are sent in argument order as the "init_pose" array.
        int[] array = new int[]{angle1, angle2, angle3, angle4, angle5, angle6};
        Map<String, Object> map = new HashMap<>();
        map.put("command", "set_init_pose");
        map.put("init_pose", array);
        String s = sendMessage(JSONUtil.toJsonStr(map));
        if (StrUtil.isBlank(s)) {
            return false;
        }
        JSONObject jsonObject = JSONUtil.parseObj(s);
        Boolean result = jsonObject.getBool("init_pose", false);
        if (!result) {
            this.getCurrentStatus();
        }
        return result;
    }


    public List<Integer> getInitPose() {
        Map<String, Object> map = new HashMap<>();
        map.put("command", "get_init_pose");
        String s = sendMessage(JSONUtil.toJsonStr(map));
        if (StrUtil.isBlank(s)) {
            return null;
        }
        JSONObject jsonObject = JSONUtil.parseObj(s);
        // Returns null when there is no reply; otherwise the angles come back as Integer elements
        // in the order the arm sends them.
        return jsonObject.getJSONArray("init_pose").toList(Integer.class);
    }

    public boolean moveJoints(int angle1, int angle2, int angle3, int angle4, int angle5, int angle6) {
        int[] array = new int[]{angle1, angle2, angle3, angle4, angle5, angle6};
        Map<String, Object> map = new HashMap<>();
        map.put("command", "movej");
        map.put("joint", array);
        map.put("v", 15);
        map.put("r", 0);
        String s = sendMessage(JSONUtil.toJsonStr(map));
        if (StrUtil.isBlank(s)) {
            return false;
        }
        JSONObject jsonObject = JSONUtil.parseObj(s);
        // Success is read from "trajectory_state", not from a field named after the command.
        Boolean result = jsonObject.getBool("trajectory_state", false);
        if (!result) {
            this.getCurrentStatus();
        }
        return result;
    }


    public boolean setArmStop() {
        Map<String, Object> map = new HashMap<>();
        map.put("command", "set_arm_stop");
        String s = sendMessage(JSONUtil.toJsonStr(map));
        if (StrUtil.isBlank(s)) {
            return false;
        }
        JSONObject jsonObject = JSONUtil.parseObj(s);
        Boolean result = jsonObject.getBool("arm_stop", false);
        if (!result) {
            this.getCurrentStatus();
        }
        return result;
    }

    public boolean setArmPause() {
        Map<String, Object> map = new HashMap<>();
        map.put("command", "set_arm_pause");
        String s = sendMessage(JSONUtil.toJsonStr(map));
        if (StrUtil.isBlank(s)) {
            return false;
        }
        JSONObject jsonObject = JSONUtil.parseObj(s);
        Boolean result = jsonObject.getBool("arm_pause", false);
        if (!result) {
            this.getCurrentStatus();
        }
        return result;
    }

    public boolean setArmContinue() {
        Map<String, Object> map = new HashMap<>();
        map.put("command", "set_arm_continue");
        String s = sendMessage(JSONUtil.toJsonStr(map));
        if (StrUtil.isBlank(s)) {
            return false;
        }
        JSONObject jsonObject = JSONUtil.parseObj(s);
        Boolean result = jsonObject.getBool("arm_continue", false);
        if (!result) {
            this.getCurrentStatus();
        }
        return result;
    }

    public boolean setDeleteCurrentTrajectory() {
        Map<String, Object> map = new HashMap<>();
        map.put("command", "set_delete_current_trajectory");
        String s = sendMessage(JSONUtil.toJsonStr(map));
        if (StrUtil.isBlank(s)) {
            return false;
        }
        JSONObject jsonObject = JSONUtil.parseObj(s);
        Boolean result = jsonObject.getBool("delete_current_trajectory", false);
        if (!result) {
            this.getCurrentStatus();
        }
        return result;
    }


    /**
     * Monitor guarding every exchange, since reader, writer and socket are shared fields that each
     * call overwrites.
     */
    private final Object lock = new Object[0];
    private BufferedReader reader;
    private BufferedWriter writer;
    private Socket socket;
    /**
     * Created on the first server-mode send and kept open across calls, so the arm must connect
     * again for every command.
     */
    private ServerSocket server;
    /**
     * A blank ip selects server mode; any non-blank ip makes each call open an outgoing connection
     * to ip:port.
     */
    private Integer port;
    private String ip;

    /**
     * 发送消息
     *
     * @param data 要发送的消息
     */
    private String sendMessage(String data) {
        // Stays empty if data is blank or if the exchange throws before reading, and the callers'
        // isBlank checks treat that as failure.
        String ret = "";
        synchronized (lock) {
            if (StrUtil.isNotBlank(data)) {
                try {
                    if (StrUtil.isBlank(ip)) {
                        // 作为server
                        if (server == null) {
                            server = new ServerSocket(this.port);
                            // accept waits at most 20 seconds; a timeout throws, is logged below,
                            // and the command gets an empty reply.
                            server.setSoTimeout( 20000 );
                        }
                        socket = server.accept();
                        // The same 20-second limit applies while reading the reply.
                        socket.setSoTimeout( 20000 );

                    } else {
                        // 作为client
                        socket = new Socket(ip, this.port);
                        socket.setSoTimeout( 20000 );
                    }

                    // The substring drops the first character of the remote address text, and the
                    // split takes the parts around the colon as host and port for the log.
                    String clientAddr = socket.getRemoteSocketAddress().toString().substring(1);
                    String [] clientAddrs = clientAddr.split(":");
                    log.info("[RealMan] remote socket ip：{},port:{}",clientAddrs[0],clientAddrs[1]);

                    reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));
                    // The JSON goes out with no line terminator, but the reply must end in a line
                    // break, because readLine blocks until one arrives or the timeout fires.
                    writer.write(data);
                    writer.flush();
                    log.info("[RealMan] send:{}", data);
                    // If the peer closes without sending a line, readLine returns null and the
                    // next line throws. The exception is logged with ret left null, which isBlank
                    // also treats as failure.
                    ret = reader.readLine();
                    ret = ret.replace("\r\n", "\\r\\n");
                    log.info("[RealMan] reply：{}", ret);
                    // Sleeping inside the lock spaces consecutive commands at least 200 ms apart,
                    // whichever threads send them.
                    Thread.sleep(200);
                } catch (Exception e) {
                    log.error("[RealMan] socket send message error", e);
                } finally {
                    // The streams and socket are closed after every exchange, so no connection is
                    // reused between commands; only the listening server socket stays open.
                    try {
                        if (reader != null) {
                            reader.close();
                        }

                        if (writer != null) {
                            writer.close();
                        }

                        if (socket != null) {
                            socket.close();
                        }

                    } catch (Exception ex) {
                        log.error("");
                    }
                }
            }
        }
        return ret;
    }


    public RealManToolkit(int port) {
        this.port = port;
    }

    public RealManToolkit(String ip, int port) {
        this.port = port;
        this.ip = ip;
    }

    public static RealManToolkit asServer(int port) {
        return new RealManToolkit(port);
    }

    public static RealManToolkit asClient(String ip, int port) {
        return new RealManToolkit(ip, port);
    }

    public static void main(String[] args) throws IOException {
        // Listens on port 8324; each of the two commands waits for its own incoming connection.
        RealManToolkit tool = RealManToolkit.asServer(8324);
        tool.setArmPower(1);
        tool.setArmPause();

    }


}
