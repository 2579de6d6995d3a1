/*
 * Holds a code and a data object with url and inviteCode; there is no msg field, and the url is
 * read through the method url(), not getUrl().
 */
package com.lanvevio.entity.my;

/**
 * Share link and invite code of the app (get/appUrl).
 */
public class ShareAppBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String url;
        private String inviteCode;

        public String getInviteCode() {
            return inviteCode;
        }

        public String url() {
            return url;
        }
    }
}
