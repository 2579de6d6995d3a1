/*
 * Holds a code, a msg and data with three ints: level, userExperience and attentionCommunity.
 * Nothing here derives level from experience; both arrive as received, and none can be changed.
 */
package com.lanvevio.entity.user;

/**
 * The user's standing in one community (user/experience).
 */
public class UserExperienceBean {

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

    /**
     * attentionCommunity 1 means the user follows the community.
     */
    public static class DataBean {

        private int level;
        private int userExperience;
        /**
         * An int flag, not a boolean, so callers compare it with 1.
         */
        private int attentionCommunity;

        public int getLevel() {
            return level;
        }

        public int getUserExperience() {
            return userExperience;
        }

        public int getAttentionCommunity() {
            return attentionCommunity;
        }
    }
}
