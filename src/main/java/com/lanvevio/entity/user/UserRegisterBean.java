/*
 * Holds a code, a msg and data with four strings: inviteCode, inviteCount, url and copyText. All
 * members are read-only.
 */
package com.lanvevio.entity.user;

/**
 * The user's invite code, share link and invite count (get/inviteCode).
 */
public class UserRegisterBean {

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

        private String inviteCode;
        /**
         * Kept as a String, so a caller that needs a number must parse it and handle a null or
         * non-numeric value.
         */
        private String inviteCount;
        private String url;
        private String copyText;

        public String getInviteCode() {
            return inviteCode;
        }

        public String getInviteCount() {
            return inviteCount;
        }

        public String getUrl() {
            return url;
        }

        public String getCopyText() {
            return copyText;
        }
    }
}
