/*
 * Holds the complaint reasons, where data is a plain list rather than an object wrapping one. Each
 * reason pairs a numeric value with a label and carries a checkFlag for the client's picker.
 */
package com.lanvevio.entity.community;

import java.util.List;

/**
 * Complaint or delete reasons (complain/type); data is the list itself.
 */
public class ComplainTypeBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * value is the numeric code of the reason, and describe is only the text shown for it.
         */
        private int value;
        private String describe;
        // client-side selection state
        private boolean checkFlag;

        public int getValue() {
            return value;
        }

        public String getDescribe() {
            return describe;
        }

        public boolean isCheckFlag() {
            return checkFlag;
        }

        /**
         * Nothing here unchecks other entries, so keeping to a single choice is up to the caller.
         */
        public void setCheckFlag(boolean checkFlag) {
            this.checkFlag = checkFlag;
        }
    }
}
