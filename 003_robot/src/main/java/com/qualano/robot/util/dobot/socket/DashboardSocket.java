package com.qualano.robot.util.dobot.socket;

/**
 * The arm's dashboard connection (port 29999): power, enable, errors, I/O and kinematics.
 */
public class DashboardSocket extends DobotCmdSocket {

    public String PowerOn() {
        return send("PowerOn()");
    }

    public String enableRobot() {
        return send("EnableRobot()");
    }

    public String disableRobot() {
        return send("DisableRobot()");
    }

    public String clearError() {
        return send("ClearError()");
    }

    public String emergencyStop() {
        return send("EmergencyStop()");
    }

    /**
     * Sets digital output index to status (1 on, 0 off).
     */
    public String DigitalOutputs(Integer index, Integer status) {
        return send("DO(" + index + "," + status + ")");
    }

    /**
     * Selects the calibrated tool coordinate system index.
     */
    public String tool(Integer index) {
        return send("Tool(" + index + ")");
    }

    /**
     * Joints to pose; the reply holds the pose as {X,Y,Z,Rx,Ry,Rz}.
     */
    public String positiveSolution(double j1, double j2, double j3, double j4, double j5, double j6,
                                   int user, int tool) {
        return send("PositiveSolution(" + num(j1) + "," + num(j2) + "," + num(j3) + "," + num(j4) + ","
                + num(j5) + "," + num(j6) + "," + user + "," + tool + ")");
    }

    /**
     * Pose to joints; the reply holds the joints as {J1,...,J6}.
     */
    public String inverseSolution(double x, double y, double z, double rx, double ry, double rz,
                                  int user, int tool) {
        return send("InverseSolution(" + num(x) + "," + num(y) + "," + num(z) + "," + num(rx) + ","
                + num(ry) + "," + num(rz) + "," + user + "," + tool + ")");
    }
}
