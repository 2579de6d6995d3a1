/*
 * Holds one page of sub-manager applications awaiting audit, as a code/msg envelope whose data
 * carries a lastId cursor and a list of applicants. Each applicant carries ids, a name and avatar,
 * and three activity counts. auditFlag is the only mutable field; the client sets it once it has
 * audited a row.
 */
package com.lanvevio.entity.community;

import java.util.List;

/**
 * Sub-manager applications to audit (managerSubApply/audit/list), paged by lastId.
 */
public class ManagerSubApplyListBean {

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
         * Cursor for the next page, returned as stored, so it is passed back unchanged.
         */
        private String lastId;
        private List<ListBean> list;

        public String getLastId() {
            return lastId;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * auditId identifies the application and userId identifies the applicant. They are
             * separate longs.
             */
            private long auditId;
            private long userId;
            private String nickname;
            private String avatar;
            /**
             * These three counts share their names with the thresholds in SubApplyInfoBean, which
             * lets the two be laid side by side field by field.
             */
            private int attentionDayCount;
            private int speakCount;
            private int commentCount;
            // 1 approved, 2 rejected, else pending; set by the client after an audit
            private int auditFlag;

            public long getAuditId() {
                return auditId;
            }

            public long getUserId() {
                return userId;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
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

            /**
             * Any value other than 1 or 2, including the default 0, reads as pending.
             */
            public int getAuditFlag() {
                return auditFlag;
            }

            /**
             * Lets a row show its outcome without reloading the page, for example 2 after a
             * rejection. Nothing here stops the value from being set again.
             */
            public void setAuditFlag(int auditFlag) {
                this.auditFlag = auditFlag;
            }
        }
    }
}
