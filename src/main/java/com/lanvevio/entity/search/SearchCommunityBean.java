/*
 * Carries one page of communities matched by keyword as code and msg, then data with the lastId
 * cursor and a list of entries. Each entry has an id, name, avatar, follower and speak counts, and
 * isAttentionCommunity. That flag is the only field with a setter, so a follow toggle can update a
 * shown entry.
 */
package com.lanvevio.entity.search;

import java.util.List;

/**
 * One page of communities found by keyword (search), paged by lastId.
 */
public class SearchCommunityBean {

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
         * Paging cursor kept as a String and handed back to load the next page.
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
         * isAttentionCommunity 1 means the user follows the community.
         */
        public static class ListBean {

            private long communityId;
            private String name;
            private String avatar;
            /**
             * Counts as received from the response; nothing in this class recalculates them.
             */
            private int totalAttentionCount;
            private int totalSpeakCount;
            private int isAttentionCommunity;

            public long getCommunityId() {
                return communityId;
            }

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getTotalAttentionCount() {
                return totalAttentionCount;
            }

            public int getTotalSpeakCount() {
                return totalSpeakCount;
            }

            public int getIsAttentionCommunity() {
                return isAttentionCommunity;
            }

            /**
             * Changes only the flag; totalAttentionCount keeps the value it arrived with.
             */
            public void setIsAttentionCommunity(int isAttentionCommunity) {
                this.isAttentionCommunity = isAttentionCommunity;
            }
        }
    }
}
