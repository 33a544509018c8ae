/*
 * Fixed pairs of a numeric code and a Chinese message; SUCCESS carries 200 and FAILED 500, and
 * neither can change at runtime.
 */
package com.qualano.robot.constant;

/**
 * Result codes of every REST answer (ResultObj.code).
 */
public enum ResultCode {
    SUCCESS(200, "操作成功"),
    FAILED(500, "操作失败");

    private final long code;
    private final String message;

    ResultCode(long code, String message) {
        this.code = code;
        this.message = message;
    }

    public long getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
