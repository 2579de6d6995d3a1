/*
 * Carries the current user's profile as code and msg, then data with an id, nickname, avatar,
 * mobile, invertUserCode, an isAdmin int and four counts. Every member is read-only, and each
 * count stays as received.
 */
package com.lanvevio.entity.user;

/**
 * 当前用户资料（user/info）
 */
public class UserInfoBean {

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
         * User id held as a long.
         */
        private long id;
        private String nickname;
        private String avatar;
        /**
         * Kept as a String, so leading zeros or a plus sign survive unchanged.
         */
        private String mobile;
        private String invertUserCode;
        /**
         * An int flag, not a boolean, so callers compare it with a value rather than testing it as
         * true or false.
         */
        private int isAdmin;
        private int funCount;
        private int fansCount;
        private int communityFunCount;
        private int totalReleaseCount;

        public long getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getMobile() {
            return mobile;
        }

        public String getInvertUserCode() {
            return invertUserCode;
        }

        public int getIsAdmin() {
            return isAdmin;
        }

        public int getFunCount() {
            return funCount;
        }

        public int getFansCount() {
            return fansCount;
        }

        public int getCommunityFunCount() {
            return communityFunCount;
        }

        public int getTotalReleaseCount() {
            return totalReleaseCount;
        }
    }
}
