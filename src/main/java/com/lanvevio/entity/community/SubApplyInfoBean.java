/*
 * Holds the sub-manager recruitment settings as a code/msg envelope. Its data has a setting id and
 * three threshold counts, all read-only.
 */
package com.lanvevio.entity.community;

/**
 * Sub-manager recruitment settings (managerSubApply/setting).
 */
public class SubApplyInfoBean {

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
         * Id of this settings record, a long kept apart from the thresholds below.
         */
        private long settingId;
        /**
         * These thresholds share their names with the applicant counts in
         * ManagerSubApplyListBean's entries, which lets the two be compared field by field.
         */
        private int attentionDayCount;
        private int speakCount;
        private int commentCount;

        public long getSettingId() {
            return settingId;
        }

        public int getAttentionDayCount() {
            return attentionDayCount;
        }

        public int getSpeakCount() {
            return speakCount;
        }

        public int getCommentCount() {
            return commentCount;
        }
    }
}
