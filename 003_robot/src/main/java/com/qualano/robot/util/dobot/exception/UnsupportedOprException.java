package com.qualano.robot.util.dobot.exception;

/**
 * Thrown when an arm does not support the requested operation; the message names the operation.
 */
public class UnsupportedOprException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public UnsupportedOprException(String operation) {
        super("不支持的操作:" + operation);
    }
}
