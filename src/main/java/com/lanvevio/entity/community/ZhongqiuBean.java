/*
 * Holds the activity-notice response: a numeric code and message, plus a nested DataDTO whose only
 * value is the activity page address.
 */
package com.lanvevio.entity.community;

/**
 * Activity notice (activity/notice).
 */
public class ZhongqiuBean {

    private int code;
    private String msg;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        private String activityURL;

        public String getActivityURL() {
            return activityURL;
        }
    }
}
