package com.lanvevio.entity.login;

/**
 * Result of the registration phone check (register/checkMobile); token goes on to the password
 * step.
 */
public class CheckMobileBean {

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
