/*
 * Holds whether sub-manager applications are enabled, as a code/msg envelope whose data has one
 * flag.
 */
package com.lanvevio.entity.community;

/**
 * Whether sub-manager applications are enabled (managerSubApply/check).
 */
public class SubApplyCheckBean {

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

        /**
         * Defaults to false, so a DataBean whose field was never assigned reads as disabled.
         */
        private boolean enable;

        public boolean isEnable() {
            return enable;
        }
    }
}
