package com.lanvevio.entity;

/**
 * Daily task sign-in result (user/task/sign); data is the user's integral after signing.
 */
public class TaskSignBean {

    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
