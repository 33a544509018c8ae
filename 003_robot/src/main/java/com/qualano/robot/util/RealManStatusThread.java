/*
 * Polls a robot arm's controller over TCP on its own thread: it connects, then repeatedly sends a
 * JSON state request, reads one reply line, and stores the decoded arm_state with joint and system
 * error texts looked up in RealManJointErrorEnum and RealManSysErrorEnum. Other threads read the
 * newest state through getArmStateDto. Constructing an instance opens nothing; start() must be
 * called to begin polling.
 */
package com.qualano.robot.util;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.qualano.robot.dto.RealManArmStateDto;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RealManStatusThread extends Thread{

    private  static final Logger log = LoggerFactory.getLogger(RealManStatusThread.class);

    private static String  SERVER_IP = "192.168.3.18";     // 服务器IP地址
    private static int SERVER_PORT = 8080;            // 服务器端口号
    private static int HEARTBEAT_INTERVAL = 2000;     // 心跳间隔时间（毫秒）
    /**
     * Applies to connecting only; no read timeout is set, so readLine waits as long as the server
     * stays silent.
     */
    private static int TIMEOUT = 20000 ;   //连接超时时间

    /**
     * Null until the first reply carrying arm_state arrives; after that it is replaced with each
     * new reading, and cleared when polling ends.
     */
    private volatile RealManArmStateDto armStateDto;

    /**
     * Writes the static SERVER_IP and SERVER_PORT, so every instance connects to the address given
     * by the latest constructor call.
     */
    public RealManStatusThread(String ip, int port){
        this.SERVER_IP = ip;
        this.SERVER_PORT =port;
    }

    public RealManArmStateDto getArmStateDto(){
        return armStateDto;
    }



    @Override
    public void run(){
        log.info("开启瑞尔曼机械臂状态轮询socket{},{}",SERVER_IP,SERVER_PORT);
        Socket socket = null;
        PrintWriter out = null;
        BufferedReader in = null;
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(SERVER_IP, SERVER_PORT), TIMEOUT);
            // Autoflush is on, so each println sends the command at once.
            out = new PrintWriter(socket.getOutputStream(), true);
            in = new BufferedReader(new InputStreamReader(socket.getInputStream()));

            // Built once before the loop, e.g. {"command":"get_current_arm_state"}, and resent
            // unchanged each pass.
            HashMap<String, Object> map = new HashMap<>();
            map.put("command", "get_current_arm_state");
            String message = JSONUtil.toJsonStr(map);

            // Sends one request and reads one reply line per pass, about every 2000 ms. An
            // exception or a closed connection leaves the loop; the finally block then closes the
            // socket and clears the state, and the thread ends without reconnecting.
            while (true) {
                out.println(message);
                log.debug("Sent: " + message);

                // 等待一段时间后接收服务器消息
                Thread.sleep(HEARTBEAT_INTERVAL);
                // Exactly one line is read per request, so each reply must fit on one line.
                String response = in.readLine();
                if (response != null) {
                    log.debug("Received: " + response);
                    // A reply that is not a JSON object throws, which leaves the loop through the
                    // catch below.
                    JSONObject jsonObject = JSONUtil.parseObj(response);
                    RealManArmStateDto armState =
                            jsonObject.get("arm_state", RealManArmStateDto.class);
                    // A reply without arm_state is skipped, and the previous state stays in place.
                    if(armState != null){
                        armState.setArmErrorString(
                                RealManJointErrorEnum.JOINT_ERROR.get(armState.getArm_err()));
                        armState.setSysErrorString(
                                RealManSysErrorEnum.SYSTEM_ERROR.get(armState.getSys_err()));
                        log.debug("[RealMan] sys:{},joint:{}",armState.getSysErrorString(),armState.getArmErrorString());
                        // The object is filled before the volatile write publishes it, so readers
                        // never see it without its error texts.
                        this.armStateDto = armState;
                    }
                } else {
                    break;
                }
            }

        } catch (Exception e) {
            // Also catches the InterruptedException from sleep, so interrupting the thread ends
            // polling.
            log.error("开启socket失败");
            e.printStackTrace();
        } finally {
            this.armStateDto = null;
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
