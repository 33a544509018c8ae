/*
 * Mutable bean holding one power reading: battery capacity and charge status as ints, plus charge
 * voltage, supply current and supply voltage as doubles. Each field has a plain getter and setter
 * that store and return the value with no checks or conversion.
 */
package com.qualano.robot.dto.hxzhPushStatus.summary;

public class Power {
    /**
     * Fields read back as 0 or 0.0 when never set, so a missing value cannot be told apart from a
     * real zero.
     */
    private int batteryCapacity;
    private int chargeStatus;
    private double chargeVoltage;
    private double supplyCurrent;
    private double supplyVoltage;
    public void setBatteryCapacity(int batteryCapacity) {
        this.batteryCapacity = batteryCapacity;
    }
    public int getBatteryCapacity() {
        return batteryCapacity;
    }

    public void setChargeStatus(int chargeStatus) {
        this.chargeStatus = chargeStatus;
    }
    public int getChargeStatus() {
        return chargeStatus;
    }

    public void setChargeVoltage(double chargeVoltage) {
        this.chargeVoltage = chargeVoltage;
    }
    public double getChargeVoltage() {
        return chargeVoltage;
    }

    public void setSupplyCurrent(double supplyCurrent) {
        this.supplyCurrent = supplyCurrent;
    }
    public double getSupplyCurrent() {
        return supplyCurrent;
    }

    public void setSupplyVoltage(double supplyVoltage) {
        this.supplyVoltage = supplyVoltage;
    }
    public double getSupplyVoltage() {
        return supplyVoltage;
    }

}
