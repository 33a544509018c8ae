/*
 * Holds one snapshot of robot status values as a plain mutable object. Each value is a public
 * field and also has a getter and setter that read or write that same field, so both access paths
 * always agree. Nothing is computed, checked or copied here, and whoever fills the object decides
 * array lengths. Numbers start at zero, DataHasRead at false and every array at null until a
 * setter or direct assignment fills it. It does not implement Serializable, unlike
 * JakaRobotStatusDto and the other DTOs alongside it.
 */
package com.qualano.robot.util.dobot.dto;

public class DoRobotStatusDto {

    /**
     * MessageSize is a signed 16-bit short with a range of -32768 to 32767. A count above 32767
     * stored here reads back negative: 40000 becomes -25536.
     */
    public short MessageSize;
    /**
     * Reserved1 starts as null and has no fixed length, so a reader must check for null before
     * indexing it.
     */
    public short[] Reserved1;
    /**
     * DigitalInputs and DigitalOutputs are 64-bit longs. Nothing here masks or splits them, so any
     * bit layout is up to the code that sets them.
     */
    public long DigitalInputs;
    public long DigitalOutputs;
    /**
     * RobotMode is kept as given; no set of allowed values is checked here.
     */
    public int RobotMode;
    public long TimeStamp;
    public long Reserved2;
    public long TestValue;
    /**
     * The double scalars from Reserved3 to Reserved5 default to 0.0, which can't be told apart
     * from a real zero reading.
     */
    public double Reserved3;
    public double SpeedScaling;
    public double LinearMomentumNorm;
    public double VMain;
    public double VRobot;
    public double IRobot;
    public double Reserved4;
    public double Reserved5;

    /**
     * Each array from here to Handtype is null until assigned, unlike JakaRobotStatusDto, which
     * pre-sizes its arrays to 6. No length is enforced, so a setter accepts an array of any size.
     */
    public double[] ToolAccelerometerValues;
    public double[] ElbowPosition;
    public double[] ElbowVelocity;
    public double[] QTarget;
    public double[] QdTarget;
    public double[] QddTarget;
    public double[] ITarget;
    public double[] MTarget;

    public double[] QActual;
    public double[] QdActual;
    public double[] IActual;
    public double[] IControl;
    public double[] ToolVectorActual;
    public double[] TCPSpeedActual;
    public double[] TCPForce;
    public double[] ToolVectorTarget;
    public double[] TCPSpeedTarget;
    public double[] MotorTempetatures;
    public double[] JointModes;
    public double[] VActual;
    public byte[] Handtype;

    /**
     * The byte fields from User to SixForceOnline are signed, with a range of -128 to 127. A raw
     * unsigned byte of 200 stored here reads back as -56, and (value & 0xFF) recovers 200.
     */
    public byte User;
    public byte Tool;
    public byte RunQueuedCmd;
    public byte PauseCmdFlag;
    public byte VelocityRatio;
    public byte AccelerationRatio;
    public byte JerkRatio;
    public byte XYZVelocityRatio;
    public byte RVelocityRatio;
    public byte XYZAccelerationRatio;
    public byte RAccelerationRatio;
    public byte XYZJerkRatio;
    public byte RJerkRatio;
    public byte BrakeStatus;
    public byte EnableStatus;
    public byte DragStatus;
    public byte RunningStatus;
    public byte ErrorStatus;
    public byte JogStatus;
    public byte RobotType;
    public byte DragButtonSignal;
    public byte EnableButtonSignal;
    public byte RecordButtonSignal;
    public byte ReappearButtonSignal;
    public byte JawButtonSignal;

    public byte SixForceOnline;
    /**
     * Reserved6 is a byte array that sits between the byte fields and MActual; like the other
     * arrays, it starts null.
     */
    public byte[] Reserved6;

    /**
     * MActual is an array again, while Load and CenterX to CenterZ are single doubles defaulting
     * to 0.0.
     */
    public double[] MActual;
    public double Load;
    public double CenterX;
    public double CenterY;
    public double CenterZ;

    /**
     * UserValue and Tools have no fixed length and stay null until set.
     */
    public double[] UserValue;

    public double[] Tools;

    /**
     * TraceIndex is a double, not an integer type, so using it as an index needs a cast. The cast
     * truncates, so (int) 3.9 gives 3.
     */
    public double TraceIndex;
    public double[] SixForceValue;

    public double[] TargetQuaternion;
    public double[] ActualQuaternion;

    /**
     * Reserved7 starts null and is never allocated in this class.
     */
    public byte[] Reserved7;

    /**
     * DataHasRead is the only boolean field here and starts false. Nothing in this class sets or
     * clears it on its own; it changes only through setDataHasRead or a direct field write.
     */
    public boolean DataHasRead;

    public short getMessageSize() {
        return MessageSize;
    }

    public void setMessageSize(short messageSize) {
        MessageSize = messageSize;
    }

    /**
     * Returns the stored array itself, not a copy, so writing into the result changes this
     * object's Reserved1.
     */
    public short[] getReserved1() {
        return Reserved1;
    }

    /**
     * Keeps the caller's array reference, so later writes into that array by the caller show up
     * here too.
     */
    public void setReserved1(short[] reserved1) {
        Reserved1 = reserved1;
    }

    public long getDigitalInputs() {
        return DigitalInputs;
    }

    public void setDigitalInputs(long digitalInputs) {
        DigitalInputs = digitalInputs;
    }

    public long getDigitalOutputs() {
        return DigitalOutputs;
    }

    public void setDigitalOutputs(long digitalOutputs) {
        DigitalOutputs = digitalOutputs;
    }

    public int getRobotMode() {
        return RobotMode;
    }

    public void setRobotMode(int robotMode) {
        RobotMode = robotMode;
    }

    public long getTimeStamp() {
        return TimeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        TimeStamp = timeStamp;
    }

    public long getReserved2() {
        return Reserved2;
    }

    public void setReserved2(long reserved2) {
        Reserved2 = reserved2;
    }

    public long getTestValue() {
        return TestValue;
    }

    public void setTestValue(long testValue) {
        TestValue = testValue;
    }

    public double getReserved3() {
        return Reserved3;
    }

    public void setReserved3(double reserved3) {
        Reserved3 = reserved3;
    }

    public double getSpeedScaling() {
        return SpeedScaling;
    }

    public void setSpeedScaling(double speedScaling) {
        SpeedScaling = speedScaling;
    }

    public double getLinearMomentumNorm() {
        return LinearMomentumNorm;
    }

    public void setLinearMomentumNorm(double linearMomentumNorm) {
        LinearMomentumNorm = linearMomentumNorm;
    }

    /**
     * Bean introspection keeps the property name VMain as is, because its first two letters are
     * uppercase. getMessageSize, by contrast, yields messageSize.
     */
    public double getVMain() {
        return VMain;
    }

    public void setVMain(double VMain) {
        // The parameter has the same name as the field, so this. is needed. Without it the
        // assignment would write the parameter to itself and leave VMain unchanged.
        this.VMain = VMain;
    }

    public double getVRobot() {
        return VRobot;
    }

    public void setVRobot(double VRobot) {
        // Same shadowing as setVMain: this. selects the field VRobot.
        this.VRobot = VRobot;
    }

    public double getIRobot() {
        return IRobot;
    }

    public void setIRobot(double IRobot) {
        // this. is needed because the parameter hides the field IRobot.
        this.IRobot = IRobot;
    }

    public double getReserved4() {
        return Reserved4;
    }

    public void setReserved4(double reserved4) {
        Reserved4 = reserved4;
    }

    public double getReserved5() {
        return Reserved5;
    }

    public void setReserved5(double reserved5) {
        Reserved5 = reserved5;
    }

    /**
     * Returns the live array, or null if it was never set.
     */
    public double[] getToolAccelerometerValues() {
        return ToolAccelerometerValues;
    }

    /**
     * Stores the reference without copying it or checking its length.
     */
    public void setToolAccelerometerValues(double[] toolAccelerometerValues) {
        ToolAccelerometerValues = toolAccelerometerValues;
    }

    public double[] getElbowPosition() {
        return ElbowPosition;
    }

    public void setElbowPosition(double[] elbowPosition) {
        ElbowPosition = elbowPosition;
    }

    public double[] getElbowVelocity() {
        return ElbowVelocity;
    }

    public void setElbowVelocity(double[] elbowVelocity) {
        ElbowVelocity = elbowVelocity;
    }

    public double[] getQTarget() {
        return QTarget;
    }

    public void setQTarget(double[] QTarget) {
        // The parameter shadows the field, so dropping this. would silently make the setter do
        // nothing.
        this.QTarget = QTarget;
    }

    public double[] getQdTarget() {
        return QdTarget;
    }

    public void setQdTarget(double[] qdTarget) {
        QdTarget = qdTarget;
    }

    public double[] getQddTarget() {
        return QddTarget;
    }

    public void setQddTarget(double[] qddTarget) {
        QddTarget = qddTarget;
    }

    public double[] getITarget() {
        return ITarget;
    }

    public void setITarget(double[] ITarget) {
        this.ITarget = ITarget;
    }

    public double[] getMTarget() {
        return MTarget;
    }

    public void setMTarget(double[] MTarget) {
        this.MTarget = MTarget;
    }

    public double[] getQActual() {
        return QActual;
    }

    public void setQActual(double[] QActual) {
        // this. picks the field, since the parameter carries the same name QActual.
        this.QActual = QActual;
    }

    public double[] getQdActual() {
        return QdActual;
    }

    public void setQdActual(double[] qdActual) {
        QdActual = qdActual;
    }

    public double[] getIActual() {
        return IActual;
    }

    public void setIActual(double[] IActual) {
        this.IActual = IActual;
    }

    public double[] getIControl() {
        return IControl;
    }

    public void setIControl(double[] IControl) {
        this.IControl = IControl;
    }

    public double[] getToolVectorActual() {
        return ToolVectorActual;
    }

    public void setToolVectorActual(double[] toolVectorActual) {
        ToolVectorActual = toolVectorActual;
    }

    public double[] getTCPSpeedActual() {
        return TCPSpeedActual;
    }

    public void setTCPSpeedActual(double[] TCPSpeedActual) {
        // Same shadowing as setVMain; the field is reached only through this.
        this.TCPSpeedActual = TCPSpeedActual;
    }

    public double[] getTCPForce() {
        return TCPForce;
    }

    public void setTCPForce(double[] TCPForce) {
        this.TCPForce = TCPForce;
    }

    public double[] getToolVectorTarget() {
        return ToolVectorTarget;
    }

    public void setToolVectorTarget(double[] toolVectorTarget) {
        ToolVectorTarget = toolVectorTarget;
    }

    public double[] getTCPSpeedTarget() {
        return TCPSpeedTarget;
    }

    public void setTCPSpeedTarget(double[] TCPSpeedTarget) {
        this.TCPSpeedTarget = TCPSpeedTarget;
    }

    public double[] getMotorTempetatures() {
        return MotorTempetatures;
    }

    public void setMotorTempetatures(double[] motorTempetatures) {
        MotorTempetatures = motorTempetatures;
    }

    public double[] getJointModes() {
        return JointModes;
    }

    public void setJointModes(double[] jointModes) {
        JointModes = jointModes;
    }

    public double[] getVActual() {
        return VActual;
    }

    public void setVActual(double[] VActual) {
        // this. is required here because the parameter is also named VActual.
        this.VActual = VActual;
    }

    /**
     * Returns the live byte array, so the caller and this object share it.
     */
    public byte[] getHandtype() {
        return Handtype;
    }

    public void setHandtype(byte[] handtype) {
        Handtype = handtype;
    }

    public byte getUser() {
        return User;
    }

    public void setUser(byte user) {
        User = user;
    }

    public byte getTool() {
        return Tool;
    }

    public void setTool(byte tool) {
        Tool = tool;
    }

    public byte getRunQueuedCmd() {
        return RunQueuedCmd;
    }

    public void setRunQueuedCmd(byte runQueuedCmd) {
        RunQueuedCmd = runQueuedCmd;
    }

    public byte getPauseCmdFlag() {
        return PauseCmdFlag;
    }

    public void setPauseCmdFlag(byte pauseCmdFlag) {
        PauseCmdFlag = pauseCmdFlag;
    }

    public byte getVelocityRatio() {
        return VelocityRatio;
    }

    public void setVelocityRatio(byte velocityRatio) {
        VelocityRatio = velocityRatio;
    }

    public byte getAccelerationRatio() {
        return AccelerationRatio;
    }

    public void setAccelerationRatio(byte accelerationRatio) {
        AccelerationRatio = accelerationRatio;
    }

    public byte getJerkRatio() {
        return JerkRatio;
    }

    public void setJerkRatio(byte jerkRatio) {
        JerkRatio = jerkRatio;
    }

    public byte getXYZVelocityRatio() {
        return XYZVelocityRatio;
    }

    public void setXYZVelocityRatio(byte XYZVelocityRatio) {
        // The parameter hides the field, so this. is what stores the value.
        this.XYZVelocityRatio = XYZVelocityRatio;
    }

    public byte getRVelocityRatio() {
        return RVelocityRatio;
    }

    public void setRVelocityRatio(byte RVelocityRatio) {
        this.RVelocityRatio = RVelocityRatio;
    }

    public byte getXYZAccelerationRatio() {
        return XYZAccelerationRatio;
    }

    public void setXYZAccelerationRatio(byte XYZAccelerationRatio) {
        this.XYZAccelerationRatio = XYZAccelerationRatio;
    }

    public byte getRAccelerationRatio() {
        return RAccelerationRatio;
    }

    public void setRAccelerationRatio(byte RAccelerationRatio) {
        this.RAccelerationRatio = RAccelerationRatio;
    }

    public byte getXYZJerkRatio() {
        return XYZJerkRatio;
    }

    public void setXYZJerkRatio(byte XYZJerkRatio) {
        this.XYZJerkRatio = XYZJerkRatio;
    }

    public byte getRJerkRatio() {
        return RJerkRatio;
    }

    public void setRJerkRatio(byte RJerkRatio) {
        // Without this., the parameter would be assigned to itself and RJerkRatio would keep its
        // old value.
        this.RJerkRatio = RJerkRatio;
    }

    public byte getBrakeStatus() {
        return BrakeStatus;
    }

    public void setBrakeStatus(byte brakeStatus) {
        BrakeStatus = brakeStatus;
    }

    public byte getEnableStatus() {
        return EnableStatus;
    }

    public void setEnableStatus(byte enableStatus) {
        EnableStatus = enableStatus;
    }

    public byte getDragStatus() {
        return DragStatus;
    }

    public void setDragStatus(byte dragStatus) {
        DragStatus = dragStatus;
    }

    public byte getRunningStatus() {
        return RunningStatus;
    }

    public void setRunningStatus(byte runningStatus) {
        RunningStatus = runningStatus;
    }

    public byte getErrorStatus() {
        return ErrorStatus;
    }

    public void setErrorStatus(byte errorStatus) {
        ErrorStatus = errorStatus;
    }

    public byte getJogStatus() {
        return JogStatus;
    }

    public void setJogStatus(byte jogStatus) {
        JogStatus = jogStatus;
    }

    public byte getRobotType() {
        return RobotType;
    }

    public void setRobotType(byte robotType) {
        RobotType = robotType;
    }

    public byte getDragButtonSignal() {
        return DragButtonSignal;
    }

    public void setDragButtonSignal(byte dragButtonSignal) {
        DragButtonSignal = dragButtonSignal;
    }

    public byte getEnableButtonSignal() {
        return EnableButtonSignal;
    }

    public void setEnableButtonSignal(byte enableButtonSignal) {
        EnableButtonSignal = enableButtonSignal;
    }

    public byte getRecordButtonSignal() {
        return RecordButtonSignal;
    }

    public void setRecordButtonSignal(byte recordButtonSignal) {
        RecordButtonSignal = recordButtonSignal;
    }

    public byte getReappearButtonSignal() {
        return ReappearButtonSignal;
    }

    public void setReappearButtonSignal(byte reappearButtonSignal) {
        ReappearButtonSignal = reappearButtonSignal;
    }

    public byte getJawButtonSignal() {
        return JawButtonSignal;
    }

    public void setJawButtonSignal(byte jawButtonSignal) {
        JawButtonSignal = jawButtonSignal;
    }

    public byte getSixForceOnline() {
        return SixForceOnline;
    }

    public void setSixForceOnline(byte sixForceOnline) {
        SixForceOnline = sixForceOnline;
    }

    public byte[] getReserved6() {
        return Reserved6;
    }

    public void setReserved6(byte[] reserved6) {
        Reserved6 = reserved6;
    }

    public double[] getMActual() {
        return MActual;
    }

    public void setMActual(double[] MActual) {
        // this. separates the field MActual from the same-named parameter.
        this.MActual = MActual;
    }

    public double getLoad() {
        return Load;
    }

    public void setLoad(double load) {
        Load = load;
    }

    public double getCenterX() {
        return CenterX;
    }

    public void setCenterX(double centerX) {
        CenterX = centerX;
    }

    public double getCenterY() {
        return CenterY;
    }

    public void setCenterY(double centerY) {
        CenterY = centerY;
    }

    public double getCenterZ() {
        return CenterZ;
    }

    public void setCenterZ(double centerZ) {
        CenterZ = centerZ;
    }

    public double[] getUserValue() {
        return UserValue;
    }

    public void setUserValue(double[] userValue) {
        UserValue = userValue;
    }

    public double[] getTools() {
        return Tools;
    }

    public void setTools(double[] tools) {
        Tools = tools;
    }

    public double getTraceIndex() {
        return TraceIndex;
    }

    public void setTraceIndex(double traceIndex) {
        TraceIndex = traceIndex;
    }

    /**
     * Returns the shared array, or null if no setter or direct write has filled it.
     */
    public double[] getSixForceValue() {
        return SixForceValue;
    }

    /**
     * Stores the caller's array as is; the caller can later change its contents.
     */
    public void setSixForceValue(double[] sixForceValue) {
        SixForceValue = sixForceValue;
    }

    public double[] getTargetQuaternion() {
        return TargetQuaternion;
    }

    public void setTargetQuaternion(double[] targetQuaternion) {
        TargetQuaternion = targetQuaternion;
    }

    public double[] getActualQuaternion() {
        return ActualQuaternion;
    }

    public void setActualQuaternion(double[] actualQuaternion) {
        ActualQuaternion = actualQuaternion;
    }

    public byte[] getReserved7() {
        return Reserved7;
    }

    public void setReserved7(byte[] reserved7) {
        Reserved7 = reserved7;
    }

    /**
     * Because the getter uses the is prefix, bean tools see a boolean property named dataHasRead.
     */
    public boolean isDataHasRead() {
        return DataHasRead;
    }

    /**
     * Only writes the flag. Nothing resets it afterwards, so it keeps whatever the last call set.
     */
    public void setDataHasRead(boolean dataHasRead) {
        DataHasRead = dataHasRead;
    }
}
