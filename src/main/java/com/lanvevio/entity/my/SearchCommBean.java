/*
 * Carries communities matched by name as code and msg, then a plain list with no paging cursor.
 * Each entry holds ids for the community and its game, plus a name, avatar and description as
 * received. checkFlag is the one field with a setter.
 */
package com.lanvevio.entity.my;

import java.util.List;

/**
 * Communities found by name (community/search).
 */
public class SearchCommBean {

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

    /**
     * checkFlag is client-side selection.
     */
    public static class DataBean {

        private long communityId;
        private long gameId;
        private String name;
        private String avatar;
        private String description;
        /**
         * Defaults to false, as a Java boolean field does, until setCheckFlag changes it.
         */
        private boolean checkFlag;

        public long getCommunityId() {
            return communityId;
        }

        public long getGameId() {
            return gameId;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getDescription() {
            return description;
        }

        public boolean isCheckFlag() {
            return checkFlag;
        }

        public void setCheckFlag(boolean checkFlag) {
            this.checkFlag = checkFlag;
        }
    }
}
