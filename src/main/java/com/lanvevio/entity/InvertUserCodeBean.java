package com.lanvevio.entity;

/**
 * Result of binding an inviter's code (user/getInvertUserCode).
 */
public class InvertUserCodeBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
