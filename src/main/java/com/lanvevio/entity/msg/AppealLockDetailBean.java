/*
 * Holds the detail of a user lock under appeal: code and msg report the outcome, and data names a
 * community and gives the content text.
 */
package com.lanvevio.entity.msg;

/**
 * Detail of a user lock to appeal against (appeal/lock/user/info).
 */
public class AppealLockDetailBean {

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

        private String communityName;
        private String content;

        public String getCommunityName() {
            return communityName;
        }

        public String getContent() {
            return content;
        }
    }
}
