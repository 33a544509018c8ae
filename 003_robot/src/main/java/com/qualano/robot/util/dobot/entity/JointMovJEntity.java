/*
 * Bundles a joint-space move command: six joint values, user and tool frame numbers, and speed and
 * acceleration ratios. Fields are public and also reached through getters and setters. equals,
 * hashCode and toString all read through the getters, so value comparison covers all ten fields.
 * It can be built empty or with every field through the annotated constructor.
 */
package com.qualano.robot.util.dobot.entity;

import java.beans.ConstructorProperties;
import java.io.Serializable;

public class JointMovJEntity implements Serializable {

    /**
     * Explicit stream version, so serialized instances stay compatible while the field set is
     * unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 关节1运动
     */
    public double J1;
    /**
     * 关节2运动
     */
    public double J2;
    /**
     * 关节3运动
     */
    public double J3;
    /**
     * 关节4运动
     */
    public double J4;
    /**
     * 关节5运动
     */
    public double J5;
    /**
     * 关节6运动
     */
    public double J6;
    /**
     * 用户坐标系
     */
    public Integer User;
    /**
     * 工具坐标系
     */
    public Integer Tool;
    /**
     * 关节速率比例
     */
    public Integer SpeedJ;
    /**
     * 关节加速度比例
     */
    public Integer AccJ;

    /**
     * Getters return the public fields directly; code may also read or write J1 to AccJ without
     * them.
     */
    public double getJ1() {
        return this.J1;
    }

    public double getJ2() {
        return this.J2;
    }

    public double getJ3() {
        return this.J3;
    }

    public double getJ4() {
        return this.J4;
    }

    public double getJ5() {
        return this.J5;
    }

    public double getJ6() {
        return this.J6;
    }

    public Integer getUser() {
        return this.User;
    }

    public Integer getTool() {
        return this.Tool;
    }

    public Integer getSpeedJ() {
        return this.SpeedJ;
    }

    public Integer getAccJ() {
        return this.AccJ;
    }

    /**
     * Setters store values as given, with no range or null checks.
     */
    public void setJ1(final double J1) {
        this.J1 = J1;
    }

    public void setJ2(final double J2) {
        this.J2 = J2;
    }

    public void setJ3(final double J3) {
        this.J3 = J3;
    }

    public void setJ4(final double J4) {
        this.J4 = J4;
    }

    public void setJ5(final double J5) {
        this.J5 = J5;
    }

    public void setJ6(final double J6) {
        this.J6 = J6;
    }

    public void setUser(final Integer User) {
        this.User = User;
    }

    public void setTool(final Integer Tool) {
        this.Tool = Tool;
    }

    public void setSpeedJ(final Integer SpeedJ) {
        this.SpeedJ = SpeedJ;
    }

    public void setAccJ(final Integer AccJ) {
        this.AccJ = AccJ;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        // instanceof also rejects null, so equals(null) returns false.
        if (!(o instanceof JointMovJEntity)) return false;
        final JointMovJEntity other = (JointMovJEntity) o;
        // Asks the other object whether it accepts this class, so a subclass that overrides
        // canEqual to narrow it keeps equals symmetric.
        if (!other.canEqual(this)) return false;
        // Double.compare rather than == makes NaN equal to NaN and 0.0 differ from -0.0, matching
        // the hash built from doubleToLongBits.
        if (Double.compare(this.getJ1(), other.getJ1()) != 0) return false;
        if (Double.compare(this.getJ2(), other.getJ2()) != 0) return false;
        if (Double.compare(this.getJ3(), other.getJ3()) != 0) return false;
        if (Double.compare(this.getJ4(), other.getJ4()) != 0) return false;
        if (Double.compare(this.getJ5(), other.getJ5()) != 0) return false;
        if (Double.compare(this.getJ6(), other.getJ6()) != 0) return false;
        final Object this$User = this.getUser();
        final Object other$User = other.getUser();
        // Two null Users count as equal; a null on one side only makes the objects differ.
        if (this$User == null ? other$User != null : !this$User.equals(other$User)) return false;
        final Object this$Tool = this.getTool();
        final Object other$Tool = other.getTool();
        if (this$Tool == null ? other$Tool != null : !this$Tool.equals(other$Tool)) return false;
        final Object this$SpeedJ = this.getSpeedJ();
        final Object other$SpeedJ = other.getSpeedJ();
        if (this$SpeedJ == null ? other$SpeedJ != null : !this$SpeedJ.equals(other$SpeedJ)) return false;
        final Object this$AccJ = this.getAccJ();
        final Object other$AccJ = other.getAccJ();
        if (this$AccJ == null ? other$AccJ != null : !this$AccJ.equals(other$AccJ)) return false;
        return true;
    }

    /**
     * Accepts any JointMovJEntity, including subclasses; an override narrows what equals accepts.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof JointMovJEntity;
    }

    @Override
    public int hashCode() {
        // Each field folds into result as result*59 + fieldHash, in declaration order, so objects
        // equal under equals yield the same hash.
        final int PRIME = 59;
        int result = 1;
        final long $J1 = Double.doubleToLongBits(this.getJ1());
        // Folds the 64-bit pattern into an int by XORing its high and low halves; for J1 = 1.0 the
        // bits are 0x3FF0000000000000, giving 0x3FF00000.
        result = result * PRIME + (int) ($J1 >>> 32 ^ $J1);
        final long $J2 = Double.doubleToLongBits(this.getJ2());
        result = result * PRIME + (int) ($J2 >>> 32 ^ $J2);
        final long $J3 = Double.doubleToLongBits(this.getJ3());
        result = result * PRIME + (int) ($J3 >>> 32 ^ $J3);
        final long $J4 = Double.doubleToLongBits(this.getJ4());
        result = result * PRIME + (int) ($J4 >>> 32 ^ $J4);
        final long $J5 = Double.doubleToLongBits(this.getJ5());
        result = result * PRIME + (int) ($J5 >>> 32 ^ $J5);
        final long $J6 = Double.doubleToLongBits(this.getJ6());
        result = result * PRIME + (int) ($J6 >>> 32 ^ $J6);
        final Object $User = this.getUser();
        // A null object field contributes the constant 43 in place of a hash, so null still shifts
        // the result.
        result = result * PRIME + ($User == null ? 43 : $User.hashCode());
        final Object $Tool = this.getTool();
        result = result * PRIME + ($Tool == null ? 43 : $Tool.hashCode());
        final Object $SpeedJ = this.getSpeedJ();
        result = result * PRIME + ($SpeedJ == null ? 43 : $SpeedJ.hashCode());
        final Object $AccJ = this.getAccJ();
        result = result * PRIME + ($AccJ == null ? 43 : $AccJ.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Lists all ten fields in declaration order; null Integers print as null.
        return "JointMovJEntity(J1=" + this.getJ1() + ", J2=" + this.getJ2() + ", J3=" + this.getJ3() + ", J4=" + this.getJ4() + ", J5=" + this.getJ5() + ", J6=" + this.getJ6() + ", User=" + this.getUser() + ", Tool=" + this.getTool() + ", SpeedJ=" + this.getSpeedJ() + ", AccJ=" + this.getAccJ() + ")";
    }

    /**
     * Names each constructor parameter for java.beans tools, which can then map properties to this
     * constructor by name in the listed order.
     */
    @ConstructorProperties({"J1", "J2", "J3", "J4", "J5", "J6", "User", "Tool", "SpeedJ", "AccJ"})
    public JointMovJEntity(final double J1, final double J2, final double J3, final double J4, final double J5,
            final double J6, final Integer User, final Integer Tool, final Integer SpeedJ, final Integer AccJ) {
        this.J1 = J1;
        this.J2 = J2;
        this.J3 = J3;
        this.J4 = J4;
        this.J5 = J5;
        this.J6 = J6;
        this.User = User;
        this.Tool = Tool;
        this.SpeedJ = SpeedJ;
        this.AccJ = AccJ;
    }

    /**
     * Leaves the six joints at 0.0 and the four Integer fields null.
     */
    public JointMovJEntity() {
    }

}
