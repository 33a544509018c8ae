package com.qualano.robot.component;

import com.qualano.robot.constant.ResultCode;

/**
 * JSON body of every REST answer: code (200 on success), msg and data. Feign clients read it
 * back, so it keeps a no-arg constructor and setters.
 */
public class ResultObj<T> {

    private long code;

    private String msg;

    private T data;

    public ResultObj() {
    }

    private ResultObj(long code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public static <T> ResultObj<T> success() {
        return new ResultObj<>(ResultCode.SUCCESS.getCode(), ResultCode.SUCCESS.getMessage(), null);
    }

    /**
     * A String given here is both the data and the msg: callers read file paths and XML back with
     * either getMsg() or getData().
     */
    public static <T> ResultObj<T> success(T data) {
        String msg = data instanceof String ? (String) data : ResultCode.SUCCESS.getMessage();
        return new ResultObj<>(ResultCode.SUCCESS.getCode(), msg, data);
    }

    public static <T> ResultObj<T> failed() {
        return failed(ResultCode.FAILED.getMessage());
    }

    public static <T> ResultObj<T> failed(String msg) {
        return new ResultObj<>(ResultCode.FAILED.getCode(), msg, null);
    }

    public long getCode() {
        return code;
    }

    public void setCode(long code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
