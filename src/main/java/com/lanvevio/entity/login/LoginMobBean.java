/*
 * Carries the result of a mobile login: a status code and message, plus a DataBean whose single
 * value is the session token.
 */
package com.lanvevio.entity.login;

/**
 * Login result (login/mobile, login/mobileAndPassword); token is stored for later requests.
 */
public class LoginMobBean {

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

        private String token;

        public String getToken() {
            return token;
        }
    }
}
