/*
 * Carries one page of users from another user's follow or fan list as code and msg, then data with
 * the lastId cursor and the users. Each user has an id, nickname, avatar and isAttention. Only
 * isAttention can be set, so a follow change can be shown on an entry in place.
 */
package com.lanvevio.entity.my;

import java.util.List;

/**
 * One page of another user's follows or fans (fun/get/otherUsers/attention/list), paged by lastId.
 */
public class UserDetailOtherFocusBean {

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
         * Paging cursor kept as a String and handed back to fetch the following page.
         */
        private String lastId;
        private List<ListBean> list;

        public String getLastId() {
            return lastId;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * isAttention is the current user's relation to this user: 0 none, 1 followed, 2 mutual.
         */
        public static class ListBean {

            private long userId;
            private String nickname;
            private String avatar;
            private int isAttention;

            public long getUserId() {
                return userId;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getIsAttention() {
                return isAttention;
            }

            /**
             * Stores the raw code as given, 0, 1 or 2; nothing here rejects other values.
             */
            public void setIsAttention(int isAttention) {
                this.isAttention = isAttention;
            }
        }
    }
}
