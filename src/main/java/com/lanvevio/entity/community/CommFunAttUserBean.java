/*
 * Holds the communities a user follows. Unlike the paged beans, data is the list itself, with no
 * cursor and no inner DataBean. Each entry gives counts of new speaks, all speaks and followers.
 */
package com.lanvevio.entity.community;

import java.util.List;

/**
 * Communities the user follows (community/fun/attention/user/list); data is the list itself.
 */
public class CommFunAttUserBean {

    private int code;
    private String msg;
    /**
     * Null when the answer has no list. An empty array gives an empty list.
     */
    private List<ListBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ListBean> getData() {
        return data;
    }

    public static class ListBean {

        private long communityId;
        private String name;
        private String avatar;
        /**
         * New speaks only, so it is at most totalSpeakCount when both come from the same answer.
         */
        private int totalNewSpeakCount;
        private int totalSpeakCount;
        /**
         * All counts are ints and 0 when absent.
         */
        private int totalAttentionCount;

        public long getCommunityId() {
            return communityId;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getTotalNewSpeakCount() {
            return totalNewSpeakCount;
        }

        public int getTotalSpeakCount() {
            return totalSpeakCount;
        }

        public int getTotalAttentionCount() {
            return totalAttentionCount;
        }
    }
}
