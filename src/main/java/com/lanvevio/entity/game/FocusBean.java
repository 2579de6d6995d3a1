package com.lanvevio.entity.game;

/**
 * Result of following a user (fun/attention/user); attention 1 means that user already follows
 * back, so the relation is now mutual.
 */
public class FocusBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int attention;

        public int getAttention() {
            return attention;
        }
    }
}
