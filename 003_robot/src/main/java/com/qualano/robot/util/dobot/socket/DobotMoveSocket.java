package com.qualano.robot.util.dobot.socket;

import com.qualano.robot.util.dobot.entity.JointMovJEntity;
import com.qualano.robot.util.dobot.entity.MovLEntity;

import java.util.List;

/**
 * The arm's motion connection (port 30003). Moves are queued by the arm; with isBlock 1 a Sync()
 * follows, whose reply comes when the queue has run.
 */
public class DobotMoveSocket extends DobotCmdSocket {

    public String JointMovJ(JointMovJEntity pos, int isBlock) {
        String reply = send(jointMovJ(pos));
        return isBlock == 1 ? send("Sync()") : reply;
    }

    public String JointMovJList(List<JointMovJEntity> list, int isBlock) {
        String reply = "";
        for (JointMovJEntity pos : list) {
            reply = send(jointMovJ(pos));
        }
        return isBlock == 1 ? send("Sync()") : reply;
    }

    public String MovL(MovLEntity pos, int isBlock) {
        String reply = send("MovL(" + num(pos.X) + "," + num(pos.Y) + "," + num(pos.Z) + "," + num(pos.Rx) + "," + num(pos.Ry) + "," + num(pos.Rz)
                + opt("User", pos.User) + opt("Tool", pos.Tool) + opt("SpeedL", pos.SpeedL) + opt("AccL", pos.AccL) + ")");
        return isBlock == 1 ? send("Sync()") : reply;
    }

    /**
     * Jogs an axis such as "J3-"; null stops jogging.
     */
    public String moveJog(String axis) {
        return send("MoveJog(" + (axis == null ? "" : axis) + ")");
    }

    /**
     * Stops the running motion.
     */
    public String ResetRobot() {
        return send("ResetRobot()");
    }

    /**
     * The reply holds the mode in braces: {5} enabled and idle, {7} running.
     */
    public String getRobotMode() {
        return send("RobotMode()");
    }

    private static String jointMovJ(JointMovJEntity pos) {
        return "JointMovJ(" + num(pos.J1) + "," + num(pos.J2) + "," + num(pos.J3) + "," + num(pos.J4) + ","
                + num(pos.J5) + "," + num(pos.J6) + opt("User", pos.User) + opt("Tool", pos.Tool)
                + opt("SpeedJ", pos.SpeedJ) + opt("AccJ", pos.AccJ) + ")";
    }

    private static String opt(String name, Integer value) {
        return value == null ? "" : "," + name + "=" + value;
    }
}
