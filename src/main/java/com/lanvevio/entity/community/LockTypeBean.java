/*
 * Holds the lock durations, where data is the list of choices itself. Each choice has a day count,
 * a permanent flag, a label and a client-side checkFlag.
 */
package com.lanvevio.entity.community;

import java.util.List;

/**
 * Lock durations for a user (lock/type); data is the list itself.
 */
public class LockTypeBean {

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

        // days
        private int value;
        // 1 for a permanent lock
        private int isNever;
        private String describe;
        // client-side selection state
        private boolean checkFlag;

        public int getValue() {
            return value;
        }

        /**
         * An int, not a boolean, so compare it with 1. When it is 1 the lock is permanent whatever
         * value holds, so value should not be read as its length then.
         */
        public int getIsNever() {
            return isNever;
        }

        public String getDescribe() {
            return describe;
        }

        public boolean isCheckFlag() {
            return checkFlag;
        }

        /**
         * Nothing here clears the other choices, so allowing only one selection is the caller's
         * job.
         */
        public void setCheckFlag(boolean checkFlag) {
            this.checkFlag = checkFlag;
        }
    }
}
