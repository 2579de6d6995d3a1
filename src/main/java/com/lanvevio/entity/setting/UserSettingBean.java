/*
 * Carries the settings as code and msg plus six int switches in data: message notices, reply, at,
 * chat and system reminders, and infoCloseSetting. The values are ints, not booleans, and there
 * are no setters.
 */
package com.lanvevio.entity.setting;

/**
 * The user's notice and privacy settings (personSetting/get/userInfo); each value is 0 or 1.
 */
public class UserSettingBean {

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

        private int messageNotice;
        private int replyRemind;
        private int atRemind;
        private int chatRemind;
        private int systemRemind;
        /**
         * Kept as the int received, so a caller tests it by comparing with 0 or 1 rather than
         * reading a boolean.
         */
        private int infoCloseSetting;

        public int getMessageNotice() {
            return messageNotice;
        }

        public int getReplyRemind() {
            return replyRemind;
        }

        public int getAtRemind() {
            return atRemind;
        }

        public int getChatRemind() {
            return chatRemind;
        }

        public int getSystemRemind() {
            return systemRemind;
        }

        public int getInfoCloseSetting() {
            return infoCloseSetting;
        }
    }
}
