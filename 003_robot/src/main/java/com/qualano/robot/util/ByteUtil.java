package com.qualano.robot.util;

/**
 * Byte conversions for the camera SDK structures.
 */
public class ByteUtil {

    /**
     * The four bytes of an int, lowest first (little-endian, as the SDK lays them out), so
     * index 0 holds the value of a small int.
     */
    public static byte[] int2Byte(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }
}
