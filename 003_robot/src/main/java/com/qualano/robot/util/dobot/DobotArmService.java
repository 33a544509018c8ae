/*
 * Controls robot arms addressed by IP through three connections per IP, each kept in its own
 * concurrent map. Port 29999 (dashboard) handles enable, error clearing, emergency stop, power,
 * tool, digital output and kinematics requests. Port 30003 (move) handles joint, linear and jog
 * motion and robot-mode polling. Port 30004 is the feedback connection. connect closes old
 * connections and then opens new ones on background threads, so every other method looks up its
 * map entry on each call and returns false or null if it is missing; status and TCP reads come
 * from the shared RobotStatusUtil.ROBOT_STATUS map, keyed by the same IP.
 */
package com.qualano.robot.util.dobot;

import cn.hutool.core.thread.ThreadUtil;
import cn.hutool.core.util.StrUtil;

import com.qualano.robot.util.dobot.dto.CartesianPoseDto;
import com.qualano.robot.util.dobot.dto.CmdEquipmentDto;
import com.qualano.robot.util.dobot.dto.DevicesParamsDto;
import com.qualano.robot.util.dobot.dto.DoRobotStatusDto;
import com.qualano.robot.util.dobot.dto.IEquipmentPosition;
import com.qualano.robot.util.dobot.dto.JakaRobotStatusDto;
import com.qualano.robot.util.dobot.dto.JointMoveDto;
import com.qualano.robot.util.dobot.dto.JointValueDto;
import com.qualano.robot.util.dobot.dto.KineInverseDto;
import com.qualano.robot.util.dobot.dto.LinearMoveDto;
import com.qualano.robot.util.dobot.dto.SetToolIdDto;
import com.qualano.robot.util.dobot.entity.JointMovJEntity;
import com.qualano.robot.util.dobot.entity.MovLEntity;
import com.qualano.robot.util.dobot.socket.DashboardSocket;
import com.qualano.robot.util.dobot.socket.DobotMoveSocket;
import com.qualano.robot.util.dobot.socket.FeedBackSocket;
import com.qualano.robot.util.dobot.util.RobotStatusUtil;

import java.math.BigDecimal;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * As a Spring service, one instance is shared by request threads and by the async tasks started in
 * connect, so the three maps are concurrent and every method reads them fresh.
 */
@Service
public class DobotArmService implements IDobotArmService {

    private static final Logger log = LoggerFactory.getLogger(DobotArmService.class);
    /**
     * Besides holding connections, an entry here stops getCurrentStatus from opening a second
     * feedback connection for the same IP.
     */
    private Map<String, FeedBackSocket> feedBackSocketMap = new ConcurrentHashMap<>();
    /**
     * An entry is added only after the socket has connected, so its presence is the readiness
     * check used by the dashboard-based methods.
     */
    private Map<String, DashboardSocket> dashboardSocketMap = new ConcurrentHashMap<>();
    private Map<String, DobotMoveSocket> dobotMoveSocketMap = new ConcurrentHashMap<>();


    /**
     * Teardown runs synchronously and the three connects run asynchronously, so true is returned
     * before any new connection exists and regardless of whether the connects succeed; failures
     * are only logged.
     */
    @Override
    public boolean connect(String ip) {
        //  删除旧的socket
        try {
            DashboardSocket dashboardSocket = dashboardSocketMap.get(ip);
            if (dashboardSocket != null) {
                dashboardSocket.disconnect();
                dashboardSocketMap.remove(ip);
            }
            DobotMoveSocket dobotMoveSocket = dobotMoveSocketMap.get(ip);
            if (dobotMoveSocket != null) {
                dobotMoveSocket.disconnect();
                dobotMoveSocketMap.remove(ip);
            }
            // Closing the feedback connection also drops the cached status for this IP, so status
            // reads do not return the old arm state.
            FeedBackSocket feedBackSocket = feedBackSocketMap.get(ip);
            if (feedBackSocket != null) {
                feedBackSocket.disconnect();
                feedBackSocketMap.remove(ip);
                RobotStatusUtil.ROBOT_STATUS.remove(ip);
                // The two-second pause happens only when an old feedback connection was closed,
                // and it delays the start of the new connects.
                Thread.sleep(2000);
            }
        } catch (Exception ex) {
            // One exception ends the whole teardown, so connections after the failing step stay in
            // their maps, and the later containsKey checks then reuse them instead of
            // reconnecting.
            log.error("[Dobot]remove all socket:{} exception:{}", ip, ex.getMessage());
        }
        //  开始连接
        ThreadUtil.
                execAsync(() -> {
                    try {
                        // After teardown the entry is normally absent; if another connect has
                        // already stored one, this task skips creating a socket and only re-runs
                        // the clear-and-enable step.
                        if (dashboardSocketMap.containsKey(ip)) {
                            log.info("[Dobot]{}:port 29999 connected!", ip);
                            enableDevice(ip, 0);
                            return;
                        }
                        // The raw socket is built here and handed to DashboardSocket, with a
                        // 15-second read timeout and TCP keep-alive.
                        Socket socketClient = new Socket(ip, 29999);
                        DashboardSocket socket = new DashboardSocket();
                        try {
                            socketClient.setSoTimeout(15000);
                            socketClient.setKeepAlive(true);
                            socket.connect(ip, 29999, socketClient);
                        } catch (Exception e) {
                            // The raw socket is closed when the handshake fails so that it does
                            // not stay open, and the rethrow sends the error to the outer log.
                            socketClient.close();
                            throw e;
                        }
                        dashboardSocketMap.put(ip, socket);
                        // Enabling with 0 clears errors first, so a freshly connected arm is ready
                        // for motion without a separate clearError call.
                        enableDevice(ip, 0);
                    } catch (Exception e) {
                        log.info("[Dobot]线程启动dash socket失败,{}", e.getMessage());
                    }
                });
        ThreadUtil.execAsync(() -> {
            try {
                if (feedBackSocketMap.containsKey(ip)) {
                    log.info("[Dobot]{}:port 30004 connected!", ip);
                    return;
                }
                FeedBackSocket feedBackSocket = new FeedBackSocket();
                feedBackSocket.connect(ip, 30004);
                // putIfAbsent keeps whichever feedback connection was stored first and disconnects
                // this one, so a parallel getCurrentStatus call cannot leave two live connections.
                if (feedBackSocketMap.putIfAbsent(ip, feedBackSocket) != null) {
                    feedBackSocket.disconnect();
                }
            } catch (Exception e) {
                log.info("[Dobot]线程启动feed socket失败,{}", e.getMessage());
            }
        });
        ThreadUtil.execAsync(() -> {
            try {
                if (dobotMoveSocketMap.containsKey(ip)) {
                    log.info("[Dobot]{}:port 30003 connected!", ip);
                    return;
                }
                Socket socketClient = new Socket(ip, 30003);
                DobotMoveSocket socket = new DobotMoveSocket();
                try {
                    socketClient.setSoTimeout(15000);
                    socketClient.setKeepAlive(true);
                    socket.connect(ip, 30003, socketClient);
                } catch (Exception e) {
                    socketClient.close();
                    throw e;
                }
                dobotMoveSocketMap.put(ip, socket);
            } catch (Exception e) {
                log.info("[Dobot]线程启动move socket失败,{}", e.getMessage());
            }
        });
        return Boolean.TRUE;
    }

    /**
     * Any value other than 0 disables the arm; enabled must not be null, because the comparison
     * unboxes it.
     */
    @Override
    public boolean enableDevice(String ip, Integer enabled) {
        DashboardSocket dashboardSocket = dashboardSocketMap.get(ip);
        if (dashboardSocket == null) {
            log.info("[Dobot]{} no init dashboard socket", ip);
            return Boolean.FALSE;
        }
        if (enabled == 0) {
            dashboardSocket.clearError();
            dashboardSocket.enableRobot();
        } else {
            dashboardSocket.disableRobot();
        }
        return Boolean.TRUE;
    }

    @Override
    public DevicesParamsDto getCurrentStatus(String ip) {
        DevicesParamsDto dto = new DevicesParamsDto();
        DoRobotStatusDto robotStatusDto = RobotStatusUtil.ROBOT_STATUS.get(ip);
        // A lazy connect happens only when both the status and the feedback connection are
        // missing; if a connection exists but has no status yet, no retry is made and an empty DTO
        // is returned.
        if (robotStatusDto == null && feedBackSocketMap.get(ip) == null) {
            FeedBackSocket feedBackSocket = new FeedBackSocket();
            feedBackSocket.connect(ip, 30004);
            if (feedBackSocketMap.putIfAbsent(ip, feedBackSocket) != null) {
                feedBackSocket.disconnect();
            }
            try {
                // Waits one second before reading the status map again; an interruption during the
                // wait is ignored.
                TimeUnit.SECONDS.sleep(1);
            } catch (Exception ignored) {
            }
            robotStatusDto = RobotStatusUtil.ROBOT_STATUS.get(ip);

        }
        if (robotStatusDto == null) {
            log.info("[Dobot]{} no feedback status", ip);
            return dto;
        }
        JakaRobotStatusDto data = new JakaRobotStatusDto();

        // errcode, inPos, rapidRate, protectiveStop and onSoftLimit are fixed constants here and
        // are not read from the arm.
        data.setErrcode(0);
        //到位状态
        data.setInPos(1);
        //机器人上电
        data.setPoweredOn(robotStatusDto.getEnableStatus());
        //使能状态，使能则为真
        data.setEnabled(robotStatusDto.getEnableStatus());

        //运行速度
        data.setRapidRate(0.0);

        //保护性停止
        data.setProtectiveStop(0);
        //急停状态
        data.setEmergencyStop(robotStatusDto.getBrakeStatus());
        //当前工具坐标系
        data.setCurrentToolId(robotStatusDto.getTool());
        //笛卡尔位姿
        data.setCartesiantranPosition(robotStatusDto.getToolVectorActual());
        //机器人关节角度
        double[] dataPoints = robotStatusDto.getQActual();
        // BigDecimal.valueOf(d).doubleValue() gives back the same value for any finite double, so
        // this is a six-element copy; qActual must hold at least six values.
        data.setJoint_position(new double[]{
                BigDecimal.valueOf(dataPoints[0]).doubleValue(),
                BigDecimal.valueOf(dataPoints[1]).doubleValue(),
                BigDecimal.valueOf(dataPoints[2]).doubleValue(),
                BigDecimal.valueOf(dataPoints[3]).doubleValue(),
                BigDecimal.valueOf(dataPoints[4]).doubleValue(),
                BigDecimal.valueOf(dataPoints[5]).doubleValue()});
        //软限位
        data.setOnSoftLimit(0);
        //当前用户坐标系
        data.setCurrentUserId(robotStatusDto.getUser());
        //拖拽状态
        data.setDragStatus(robotStatusDto.getDragStatus());
        dto.setJakaRobotStatusDto(data);
        return dto;
    }

    /**
     * Sent over the dashboard connection, so it works even when the move connection is missing.
     */
    @Override
    public boolean emergencyStop(String ip) {
        DashboardSocket dashboardSocket = dashboardSocketMap.get(ip);
        if (dashboardSocket == null) {
            log.info("[Dobot]{} no init dashboard socket", ip);
            return false;
        }
        dashboardSocket.emergencyStop();
        log.info("[Dobot] {} 急停", ip);
        return true;
    }

    /**
     * Abort goes through the move connection's ResetRobot, not the dashboard, and returns without
     * waiting for the arm to stop.
     */
    @Override
    public boolean motionAbort(String ip) {
        DobotMoveSocket dobotMove = dobotMoveSocketMap.get(ip);
        if (dobotMove == null) {
            log.info("[Dobot]{}no init move socket", ip);
            return Boolean.FALSE;
        }
        dobotMove.ResetRobot();
        return Boolean.TRUE;
    }

    @Override
    public boolean moveByPosition(String ip, IEquipmentPosition position) {
        // Only JointMoveDto is accepted; any other IEquipmentPosition implementation causes a
        // ClassCastException here.
        JointMoveDto jointMoveDto = (JointMoveDto) position;
        DobotMoveSocket dobotMove = dobotMoveSocketMap.get(ip);
        if (dobotMove == null) {
            log.info("[Dobot]{}no init move socket", ip);
            return Boolean.FALSE;
        }

        // 检查机器人是否已使能，未使能则先使能
        DoRobotStatusDto doRobotStatusDto = RobotStatusUtil.ROBOT_STATUS.get(ip);
        // A missing status or an enable status of 0 triggers enableDevice, which clears errors and
        // enables the arm before the move is sent.
        if (doRobotStatusDto == null || doRobotStatusDto.getEnableStatus() == 0) {
            enableDevice(ip, 0);
        }
        // 使能后重新获取一次move socket
        dobotMove = dobotMoveSocketMap.get(ip);

        // A non-empty list is sent as one batched joint move; otherwise jointPos is sent alone.
        // Each array needs at least six values, indexed J1 to J6, and extra values are ignored.
        if (jointMoveDto.getJointPosList() != null && !jointMoveDto.getJointPosList().isEmpty()) {
            ArrayList<JointMovJEntity> list = new ArrayList<>();
            for (double[] jointPos : jointMoveDto.getJointPosList()) {
                JointMovJEntity jointMovJEntity = new JointMovJEntity();
                jointMovJEntity.J1 = jointPos[0];
                jointMovJEntity.J2 = jointPos[1];
                jointMovJEntity.J3 = jointPos[2];
                jointMovJEntity.J4 = jointPos[3];
                jointMovJEntity.J5 = jointPos[4];
                jointMovJEntity.J6 = jointPos[5];
                list.add(jointMovJEntity);
            }
            dobotMove.JointMovJList(list, jointMoveDto.getIsBlock());
        } else {
            JointMovJEntity jointMovJEntity = new JointMovJEntity();
            jointMovJEntity.J1 = jointMoveDto.getJointPos()[0];
            jointMovJEntity.J2 = jointMoveDto.getJointPos()[1];
            jointMovJEntity.J3 = jointMoveDto.getJointPos()[2];
            jointMovJEntity.J4 = jointMoveDto.getJointPos()[3];
            jointMovJEntity.J5 = jointMoveDto.getJointPos()[4];
            jointMovJEntity.J6 = jointMoveDto.getJointPos()[5];
            dobotMove.JointMovJ(jointMovJEntity, jointMoveDto.getIsBlock());
        }
        // Polls the robot mode up to ten times, one second apart. A reply containing "{5}" ends
        // the wait early, for example after three polls (about 3 s); "{7}" is only logged. The
        // method returns true whether or not arrival was seen, and an interruption becomes a
        // RuntimeException.
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            String reply = dobotMove.getRobotMode();
            if (reply.contains("{5}")) {
                log.info("机械臂{}到达位置", ip);
                break;
            } else if (reply.contains("{7}")) {
                log.info("机械臂{}正在执行运动", ip);
            }
        }
        return Boolean.TRUE;
    }

    /**
     * Unlike moveByPosition, it neither enables the arm first nor waits for arrival; it sends the
     * Cartesian target and returns at once.
     */
    @Override
    public boolean linearMove(LinearMoveDto move, String ip) {
        DobotMoveSocket dobotMove = dobotMoveSocketMap.get(ip);
        if (dobotMove == null) {
            log.info("[Dobot]{}no init move socket", ip);
            return Boolean.FALSE;
        }
        MovLEntity movLEntity = new MovLEntity();
        movLEntity.X = move.getX();
        movLEntity.Y = move.getY();
        movLEntity.Z = move.getZ();
        movLEntity.Rx = move.getRx();
        movLEntity.Ry = move.getRy();
        movLEntity.Rz = move.getRz();
        dobotMove.MovL(movLEntity, move.getIsBlock());
        return true;
    }

    @Override
    public CartesianPoseDto getTcpPosition(String ip) {
        CartesianPoseDto dto = new CartesianPoseDto();
        // With no cached status, a new default DoRobotStatusDto is read instead, so the returned
        // pose reflects that DTO's defaults rather than the arm.
        DoRobotStatusDto robotStatusDto = Optional.ofNullable(RobotStatusUtil.ROBOT_STATUS.get(ip))
                .orElse(new DoRobotStatusDto());
        dto.setX(robotStatusDto.getToolVectorActual()[0]);
        dto.setY(robotStatusDto.getToolVectorActual()[1]);
        dto.setZ(robotStatusDto.getToolVectorActual()[2]);
        dto.setRx(robotStatusDto.getToolVectorActual()[3]);
        dto.setRy(robotStatusDto.getToolVectorActual()[4]);
        dto.setRz(robotStatusDto.getToolVectorActual()[5]);
        return dto;
    }

    @Override
    public JointValueDto kineInverse(KineInverseDto param, String ip) {
        JointValueDto jointValueDto = new JointValueDto();
        DashboardSocket dashboardSocket = dashboardSocketMap.get(ip);
        if (dashboardSocket == null) {
            log.info("[Dobot]{} no init dashboard socket", ip);
            return null;
        }
        String result = "";
        // Only an explicit false selects the joints-to-pose solution; null or true selects
        // pose-to-joints. The last two arguments are fixed at 0 in both calls.
        if (param.getKineInverse() != null && !param.getKineInverse()) {
            log.info("[Dobot]角度->坐标");
            result = dashboardSocket.positiveSolution(param.getJointValueDto().getJointPos()[0],
                    param.getJointValueDto().getJointPos()[1],
                    param.getJointValueDto().getJointPos()[2],
                    param.getJointValueDto().getJointPos()[3],
                    param.getJointValueDto().getJointPos()[4],
                    param.getJointValueDto().getJointPos()[5],
                    0, 0);
        } else {
            log.info("[Dobot]坐标->角度");
            result = dashboardSocket.inverseSolution(param.getCartesianPoseDto().getX(),
                    param.getCartesianPoseDto().getY(),
                    param.getCartesianPoseDto().getZ(),
                    param.getCartesianPoseDto().getRx(),
                    param.getCartesianPoseDto().getRy(),
                    param.getCartesianPoseDto().getRz(),
                    0, 0);
        }
        // Takes the text between the first '{' and the first '}' and splits it on commas. For
        // example, "0,{1.5,2,3,4,5,6},..." gives {1.5,2,3,4,5,6}. Both solution directions store
        // the result in jointPos. A blank reply or one containing "error" leaves jointPos unset,
        // but a non-null DTO is still returned.
        if (StrUtil.isNotBlank(result) && !result.contains("error")) {
            String[] split = result.split("}");
            String[] split1 = split[0].split("\\{");
            String[] split2 = split1[1].split(",");
            double[] doubles = new double[split2.length];
            for (int i = 0; i < split2.length; i++) {
                doubles[i] = Double.parseDouble(split2[i]);
            }
            jointValueDto.setJointPos(doubles);
        }
        return jointValueDto;
    }

    @Override
    public boolean jog(String ip, int num, int direction) {
        DobotMoveSocket dobotMove = dobotMoveSocketMap.get(ip);
        if (dobotMove == null) {
            log.info("[Dobot]{}no init move socket", ip);
            return Boolean.FALSE;
        }
        // num is zero-based: num 2 with direction -1 sends "J3-", and direction 0 also counts as
        // negative. Any negative num sends null, which is the stop request.
        if (num >= 0) {
            String s = "J" + (num + 1) + (direction > 0 ? "+" : "-");
            dobotMove.moveJog(s);
        } else {
            dobotMove.moveJog(null);
        }

        return Boolean.TRUE;
    }

    @Override
    public boolean setToolId(String ip, SetToolIdDto dto) {
        DashboardSocket dashboardSocket = dashboardSocketMap.get(ip);
        if (dashboardSocket == null) {
            log.info("[Dobot]{} no init dashboard socket", ip);
            return Boolean.FALSE;
        }
        // Selects tool coordinate system number index.
        dashboardSocket.tool(dto.getIndex());
        return Boolean.TRUE;
    }

    @Override
    public boolean executeCmd(String ip, CmdEquipmentDto dto) {
        // Code 0 closes only the dashboard and move connections; the feedback connection and
        // cached status remain. Code 430 and any unlisted code do nothing and return true.
        if (dto.getCmd() == 0) {
            DashboardSocket socket = dashboardSocketMap.get(ip);
            if(socket!=null){
                socket.disconnect();
                dashboardSocketMap.remove(ip);
            }
            DobotMoveSocket socket1 = dobotMoveSocketMap.get(ip);
            if(socket1!=null){
                socket1.disconnect();
                dobotMoveSocketMap.remove(ip);
            }
        }else if(dto.getCmd() == 430){
            // 430 不做处理
        }
        else if (dto.getCmd() == 1) {
            // dto.data { index, status }
            DashboardSocket socket = dashboardSocketMap.get(ip);
            if (socket == null) {
                log.info("未初始化机械");
                return Boolean.FALSE;
            }
            Map<String, Object> map = dto.getData();
            // Both values must be stored as Integer; a Long or String in the map causes a
            // ClassCastException instead of the parameter-error return.
            Integer index = (Integer) map.get("index");
            Integer status = (Integer) map.get("status");
            if (index == null || status == null) {
                log.info("参数错误:{}", map);
                return Boolean.FALSE;
            }
            socket.DigitalOutputs(index, status);
        }
        return Boolean.TRUE;
    }

    /**
     * Clears errors without enabling; enableDevice(ip, 0) does both.
     */
    @Override
    public boolean clearError(String ip) {
        DashboardSocket dashboardSocket = dashboardSocketMap.get(ip);
        if (dashboardSocket == null) {
            log.info("[Dobot]{} no init dashboard socket", ip);
            return Boolean.FALSE;
        }
        dashboardSocket.clearError();
        return Boolean.TRUE;
    }

    /**
     * Power-on goes over the dashboard connection and returns without waiting for the arm to
     * report power.
     */
    @Override
    public boolean powerOn(String ip) {
        DashboardSocket dashboardSocket = dashboardSocketMap.get(ip);
        if (dashboardSocket == null) {
            log.info("[Dobot]{} no init dashboard socket", ip);
            return Boolean.FALSE;
        }
        dashboardSocket.PowerOn();
        return Boolean.TRUE;
    }

}
