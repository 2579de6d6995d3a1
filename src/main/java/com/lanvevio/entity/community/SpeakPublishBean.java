package com.lanvevio.entity.community;

/**
 * Result of publishing a speak or a comment.
 */
public class SpeakPublishBean {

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

        // experience gained, 0 when none
        private int experience;

        public int getExperience() {
            return experience;
        }
    }
}
