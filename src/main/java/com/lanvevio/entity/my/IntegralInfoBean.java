/*
 * Wraps a status code, a message and a data object carrying one number, totalIntegral; every
 * member is read-only through getters.
 */
package com.lanvevio.entity.my;

/**
 * The user's integral (integral/info).
 */
public class IntegralInfoBean {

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

        private int totalIntegral;

        public int getTotalIntegral() {
            return totalIntegral;
        }
    }
}
