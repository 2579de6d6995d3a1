/*
 * Holds a parsed followed-community list response: code and msg for the status, and data with one
 * page of communities plus lastId for the next page.
 */
package com.lanvevio.entity;

import java.util.List;

/**
 * One page of communities the user follows (community/fun/attention/list), paged by lastId.
 */
public class CommFunAttBean {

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
         * Kept as a String, unlike the numeric communityId of each entry.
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

            private long communityId;
            private String name;
            private String avatar;
            /**
             * Counts of followers and speaks, read as plain ints.
             */
            private int followCount;
            private int speakCount;
            /**
             * Whether the user follows the community; the only field with a setter, so it can be
             * flipped on an entry already read.
             */
            private boolean focusFlag;

            public long getCommunityId() {
                return communityId;
            }

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getFollowCount() {
                return followCount;
            }

            public int getSpeakCount() {
                return speakCount;
            }

            public boolean isFocusFlag() {
                return focusFlag;
            }

            public void setFocusFlag(boolean focusFlag) {
                this.focusFlag = focusFlag;
            }
        }
    }
}
